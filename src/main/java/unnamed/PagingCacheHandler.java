/*
 * Request handler that owns one PageStateNode and decides for each LoadRequest whether to
 * continue. A blank request continues only once the node has a child, and it records whether the
 * active handler's page state is a content or page node. clearCacheFlag later reads that flag to
 * reset a BaseReplyState parent's loaded flag.
 */
package unnamed;

/**
 * 持有一个节点的处理器
 * 请求为空白时记录当前活动节点的类型，否则按缩进阈值决定是否继续
 */
public final class PagingCacheHandler extends RequestHandler {

    public final PageStateNode pageState = new PageStateNode();
    public int pageThreshold;
    public boolean usingCache;

    public PagingCacheHandler(int threshold) {
        pageThreshold = threshold;
    }

    @Override
    public final boolean clearCacheFlag(BlockNode stateSeed) {
        if (usingCache && pageState.parent instanceof BaseReplyState state) {
            state.loaded = false;
        }
        return true;
    }

    @Override
    public final Response tryServe(Request request) {
        var loadRequest = (LoadRequest) request;
        if (loadRequest.blank) {
            if (pageState.firstChild == null) {
                return null;
            }
            var node = loadRequest.getActiveHandler().getPageState();
            usingCache = node instanceof ContentNode || node instanceof PageStateNode;
            return Response.atIndex(loadRequest.nextIndex);
        } else {
            int indent = loadRequest.indent;
            // For a non-blank request with pageThreshold 4, indent 5 and column 2, the response
            // resumes at column 6; an indent below 4 returns null.
            if (indent >= pageThreshold) {
                return new Response(
                        -1,
                        loadRequest.column + pageThreshold,
                        false
                );
            }
            return null;
        }
    }

    @Override
    public final boolean isAvailable() {
        return true;
    }

    @Override
    public final BlockNode getPageState() {
        return pageState;
    }
}
