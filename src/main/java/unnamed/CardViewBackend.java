/*
 * Declares the operations a card view hands to a backend: reading and setting the background
 * colour, radius and both elevations, reporting minimum size, and reacting to padding and
 * corner-overlap changes. Every method except initStatic takes the CardHost it acts on.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;

public interface CardViewBackend {
    void setBackgroundColor(CardHost card, ColorStateList color);

    float getRadius(CardHost card);

    void updatePadding(CardHost card);

    /**
     * Setters take the new value first and the card second, while getters take only the card.
     */
    void setRadius(float radius, CardHost card);

    float getElevation(CardHost card);

    void setElevation(float elevation, CardHost card);

    float getMaxElevation(CardHost card);

    void initStatic();

    float getMinWidth(CardHost card);

    void onCompatPaddingChanged(CardHost card);

    void initialize(CardHost card, Context context, ColorStateList color, float radius, float elevation, float maxElevation);

    void setMaxElevation(float maxElevation, CardHost card);

    float getMinHeight(CardHost card);

    ColorStateList getBackgroundColor(CardHost card);

    void onPreventCornerOverlapChanged(CardHost card);
}
