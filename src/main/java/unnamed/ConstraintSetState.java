/*
 * Holds one widget's constraint data in four groups (layout, transform, property and motion), plus
 * an id and a map of custom attributes. clone builds a fresh instance and copies the groups field
 * by field. applyTo pushes only the layout group onto a LayoutParamsTarget and ends with that
 * target's validate call. Transform, property and motion values are therefore carried by clone but
 * never reach a target through this class.
 */
package unnamed;

import java.util.Arrays;
import java.util.HashMap;

public final class ConstraintSetState {

    /**
     * Copied into each clone, but applyTo does not write it to the target.
     */
    public int id;

    public final PropertyState propertySet = new PropertyState();

    public final TransformState transform = new TransformState();

    public final LayoutState layout = new LayoutState();

    public final MotionState motion = new MotionState();

    /**
     * clone does not copy this map: every clone starts with its own empty map from this
     * initializer.
     */
    public HashMap customAttributes = new HashMap<>();

    /**
     * Builds a new instance instead of calling Object.clone, so no Cloneable check applies.
     * Primitive values are copied. Reference-typed fields such as constraintTag and
     * referenceIdString end up shared between the two instances. The one exception is
     * referenceIds, which gets its own array.
     */
    @Override
    public final Object clone() {

        ConstraintSetState clone = new ConstraintSetState();
        {
            LayoutState to = clone.layout;
            LayoutState from = this.layout;
            to.isGuideline = from.isGuideline;
            to.width = from.width;
            to.height = from.height;
            to.guideBegin = from.guideBegin;
            to.guideEnd = from.guideEnd;
            to.guidePercent = from.guidePercent;
            to.guidelineUseRtl = from.guidelineUseRtl;
            to.leftToLeft = from.leftToLeft;
            to.leftToRight = from.leftToRight;
            to.rightToLeft = from.rightToLeft;
            to.rightToRight = from.rightToRight;
            to.topToTop = from.topToTop;
            to.topToBottom = from.topToBottom;
            to.bottomToTop = from.bottomToTop;
            to.bottomToBottom = from.bottomToBottom;
            to.baselineToBaseline = from.baselineToBaseline;
            to.baselineToTop = from.baselineToTop;
            to.baselineToBottom = from.baselineToBottom;
            to.startToEnd = from.startToEnd;
            to.startToStart = from.startToStart;
            to.endToStart = from.endToStart;
            to.endToEnd = from.endToEnd;
            to.horizontalBias = from.horizontalBias;
            to.verticalBias = from.verticalBias;
            to.dimensionRatio = from.dimensionRatio;
            to.circleConstraint = from.circleConstraint;
            to.circleRadius = from.circleRadius;
            to.circleAngle = from.circleAngle;
            to.editorAbsoluteX = from.editorAbsoluteX;
            to.editorAbsoluteY = from.editorAbsoluteY;
            to.orientation = from.orientation;
            to.leftMargin = from.leftMargin;
            to.rightMargin = from.rightMargin;
            to.topMargin = from.topMargin;
            to.bottomMargin = from.bottomMargin;
            to.endMargin = from.endMargin;
            to.startMargin = from.startMargin;
            to.baselineMargin = from.baselineMargin;
            to.goneLeftMargin = from.goneLeftMargin;
            to.goneTopMargin = from.goneTopMargin;
            to.goneRightMargin = from.goneRightMargin;
            to.goneBottomMargin = from.goneBottomMargin;
            to.goneEndMargin = from.goneEndMargin;
            to.goneStartMargin = from.goneStartMargin;
            to.goneBaselineMargin = from.goneBaselineMargin;
            to.verticalWeight = from.verticalWeight;
            to.horizontalWeight = from.horizontalWeight;
            to.horizontalChainStyle = from.horizontalChainStyle;
            to.verticalChainStyle = from.verticalChainStyle;
            to.widthDefault = from.widthDefault;
            to.heightDefault = from.heightDefault;
            to.widthMax = from.widthMax;
            to.heightMax = from.heightMax;
            to.widthMin = from.widthMin;
            to.heightMin = from.heightMin;
            to.widthPercent = from.widthPercent;
            to.heightPercent = from.heightPercent;
            to.barrierDirection = from.barrierDirection;
            to.barrierMargin = from.barrierMargin;
            to.helperType = from.helperType;
            to.constraintTag = from.constraintTag;
            // the id array is only copied while no id string is set
            int[] referenceIds = from.referenceIds;
            if (referenceIds != null && from.referenceIdString == null) {
                to.referenceIds = Arrays.copyOf(referenceIds, referenceIds.length);
            } else {
                // This branch covers a missing array or an id string being present. Example: ids
                // {3, 7} with no string give the clone its own {3, 7}. The same ids with a string
                // set give the clone null ids and the same string.
                to.referenceIds = null;
            }
            to.referenceIdString = from.referenceIdString;
            to.constrainedWidth = from.constrainedWidth;
            to.constrainedHeight = from.constrainedHeight;
            to.barrierAllowsGoneWidgets = from.barrierAllowsGoneWidgets;
            to.wrapBehavior = from.wrapBehavior;

            // Only apply, rotation and the two scale fields are taken from the transform group.
            // Any other TransformState fields keep whatever a new TransformState starts with.
            clone.transform.apply = transform.apply;
            clone.transform.rotation = transform.rotation;
            clone.transform.scaleY = transform.scaleY;
            clone.transform.scaleX = transform.scaleX;

            // Likewise, only these four property fields carry over.
            clone.propertySet.apply = propertySet.apply;
            clone.propertySet.alpha = propertySet.alpha;
            clone.propertySet.progress = propertySet.progress;
            clone.propertySet.visibility = propertySet.visibility;

            // The motion group copies these thirteen fields. quantizeInterpolatorString is a
            // shared reference like the other object fields.
            clone.motion.apply = motion.apply;
            clone.motion.animateRelativeTo = motion.animateRelativeTo;
            clone.motion.animateCircleAngleTo = motion.animateCircleAngleTo;
            clone.motion.transitionEasing = motion.transitionEasing;
            clone.motion.pathMotionArc = motion.pathMotionArc;
            clone.motion.drawPath = motion.drawPath;
            clone.motion.motionStagger = motion.motionStagger;
            clone.motion.polarRelativeTo = motion.polarRelativeTo;
            clone.motion.pathRotate = motion.pathRotate;
            clone.motion.quantizeMotionPhase = motion.quantizeMotionPhase;
            clone.motion.quantizeMotionSteps = motion.quantizeMotionSteps;
            clone.motion.quantizeInterpolatorString = motion.quantizeInterpolatorString;
            clone.motion.quantizeInterpolatorType = motion.quantizeInterpolatorType;

            clone.id = id;
        }

        return clone;
    }

    /**
     * Writes the layout group onto the target. The width and height default, max, min and percent
     * fields are renamed to their matchConstraint counterparts on the target. Several layout
     * fields are not written here, so the target keeps its own values for them: isGuideline, the
     * barrier and helper fields, referenceIds, baselineMargin, and the left, right and baseline
     * gone margins.
     */
    public final void applyTo(LayoutParamsTarget target) {
        target.leftToLeft = this.layout.leftToLeft;
        target.leftToRight = this.layout.leftToRight;
        target.rightToLeft = this.layout.rightToLeft;
        target.rightToRight = this.layout.rightToRight;
        target.topToTop = this.layout.topToTop;
        target.topToBottom = this.layout.topToBottom;
        target.bottomToTop = this.layout.bottomToTop;
        target.bottomToBottom = this.layout.bottomToBottom;

        target.baselineToBaseline = this.layout.baselineToBaseline;
        target.baselineToTop = this.layout.baselineToTop;
        target.baselineToBottom = this.layout.baselineToBottom;

        target.startToEnd = this.layout.startToEnd;
        target.startToStart = this.layout.startToStart;

        target.endToStart = this.layout.endToStart;
        target.endToEnd = this.layout.endToEnd;

        target.leftMargin = this.layout.leftMargin;
        target.rightMargin = this.layout.rightMargin;
        target.topMargin = this.layout.topMargin;
        target.bottomMargin = this.layout.bottomMargin;
        target.goneStartMargin = this.layout.goneStartMargin;
        target.goneEndMargin = this.layout.goneEndMargin;
        target.goneTopMargin = this.layout.goneTopMargin;
        target.goneBottomMargin = this.layout.goneBottomMargin;
        target.horizontalBias = this.layout.horizontalBias;
        target.verticalBias = this.layout.verticalBias;
        target.circleConstraint = this.layout.circleConstraint;
        target.circleRadius = this.layout.circleRadius;
        target.circleAngle = this.layout.circleAngle;
        target.dimensionRatio = this.layout.dimensionRatio;

        target.editorAbsoluteX = this.layout.editorAbsoluteX;
        target.editorAbsoluteY = this.layout.editorAbsoluteY;
        target.verticalWeight = this.layout.verticalWeight;
        target.horizontalWeight = this.layout.horizontalWeight;
        target.verticalChainStyle = this.layout.verticalChainStyle;
        target.horizontalChainStyle = this.layout.horizontalChainStyle;
        target.constrainedWidth = this.layout.constrainedWidth;
        target.constrainedHeight = this.layout.constrainedHeight;

        target.matchConstraintDefaultWidth = this.layout.widthDefault;
        target.matchConstraintDefaultHeight = this.layout.heightDefault;
        target.matchConstraintMaxWidth = this.layout.widthMax;
        target.matchConstraintMaxHeight = this.layout.heightMax;
        target.matchConstraintMinWidth = this.layout.widthMin;
        target.matchConstraintMinHeight = this.layout.heightMin;
        target.matchConstraintPercentWidth = this.layout.widthPercent;
        target.matchConstraintPercentHeight = this.layout.heightPercent;
        target.orientation = this.layout.orientation;

        target.guidePercent = this.layout.guidePercent;

        target.guideBegin = this.layout.guideBegin;
        target.guideEnd = this.layout.guideEnd;
        target.width = this.layout.width;
        target.height = this.layout.height;

        // A null tag leaves whatever tag the target already had rather than clearing it.
        if (this.layout.constraintTag != null) target.constraintTag = (this.layout.constraintTag);

        target.wrapBehaviorInParent = (this.layout.wrapBehavior);

        // Start and end margins go through setters rather than plain fields. They are set after
        // the left and right margins above.
        target.setMarginStart((this.layout.startMargin));
        target.setMarginEnd(this.layout.endMargin);
        // Runs last, so it sees every value assigned above.
        target.validate();
    }
}
