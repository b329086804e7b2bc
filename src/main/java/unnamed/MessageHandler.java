/*
 * Routes Handler messages by kind. Kind 0 treats message.obj as a frame target for a frame loader,
 * handing it over on what 1 and clearing it through the loader's request manager on what 2. Other
 * kinds handle only what 0.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

public final class MessageHandler implements Handler.Callback {
    public final int kind;
    public final Object target;

    public MessageHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
    
  	@Override
    public boolean handleMessage(Message message) {
		  switch (kind) {
			case 0:
				if(message.what == 1) {
           			FrameTarget frame = (FrameTarget) message.obj;
           			((FrameLoader) target).onFrameReady(frame);
            		// Only what 1 reports the message as handled; the clear on what 2 still falls
            		// through to return false.
            		return true;
				}else if(message.what == 2) {
            		FrameTarget frame = (FrameTarget) message.obj;
            		((FrameLoader)target).requestManager.clear(frame);
				}
				return false;
			default:
		 		// Any what other than 0 is left unhandled.
		 		if (message.what != 0) return false;
		 		MenuCallbackWrapper wrapper = (MenuCallbackWrapper) target;
		 		ViewUtils.checkNotNull(message.obj);
		 		synchronized (wrapper.viewValues) {
		 			ViewUtils.checkNotNull(wrapper.itemIdValues);
		 			// this path always ends in a NullPointerException
		 			throw null;
		 		}
		}
    }
}
