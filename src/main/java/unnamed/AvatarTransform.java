package unnamed;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

/** The round crop of user avatars (Glide's CircleCrop). */
public class AvatarTransform extends CircleCrop {
}
