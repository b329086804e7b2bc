/*
 * A constraint widget with a single anchor, top when orientation is 0 and left when it is 1. It
 * places that anchor at a margin from the parent's start anchor, at a margin before the parent's
 * end anchor, or by a percent. addToSolver turns whichever of these is set into solver rows
 * against the parent container's anchors. applyConstraints reads the solved value back into x or
 * y, giving the guideline zero thickness and the parent's full length on the other axis.
 * setAnchorMargin marks it dirty, so the next addToSolver pins the anchor to its resolved value
 * and clears the flag.
 */
package unnamed;

public final class Guideline extends ConstraintWidget {
    public boolean dirty = false;
    public float percent = -1.0f;
    public int startMargin = -1;
    public int endMargin = -1;
    /**
     * Starts as top, matching orientation 0; the constructor and setOrientation keep anchors and
     * every listAnchors slot pointing at this one anchor.
     */
    public ConstraintAnchor anchor = top;
    public int orientation = 0;

    public Guideline() {
        this.anchors.clear();
        this.anchors.add(this.anchor);
        for (int i = 0, length = this.listAnchors.length; i < length; ++i) {
            this.listAnchors[i] = this.anchor;
        }
    }

    @Override
    public void applyConstraints(final Solver solver, final boolean optimize) {
        // Without a parent there is no length to copy, so position and size are left unchanged.
        if (this.parent == null) {
            return;
        }
        final int position = solver.getAnchorValue(this.anchor);
        // Orientation 1 is a vertical line, e.g. a solved value of 120 in a 400-high parent gives
        // x 120, width 0 and height 400.
        if (this.orientation == 1) {
            this.x = position;
            this.y = 0;
            this.setHeight(this.parent.getHeight());
            this.setWidth(0);
        } else {
            this.x = 0;
            this.y = position;
            this.setWidth(this.parent.getWidth());
            this.setHeight(0);
        }
    }

    public void setAnchorMargin(final int anchorMargin) {
        // Stores the value on the anchor and sets dirty, so the next addToSolver takes the pinned
        // branch.
        this.anchor.setResolvedValue(anchorMargin);
        dirty = true;
    }

    public void setOrientation(final int newOrientation) {
        // Unchanged orientation returns early; otherwise the anchor lists are rebuilt around left
        // or top exactly as in the constructor.
        if (orientation == newOrientation) {
            return;
        }
        this.orientation = newOrientation;
        this.anchors.clear();
        if (this.orientation == 1) {
            this.anchor = left;
        } else {
            this.anchor = top;
        }
        this.anchors.add(this.anchor);
        for (int i = 0, length = this.listAnchors.length; i < length; ++i) {
            this.listAnchors[i] = this.anchor;
        }
    }

    @Override
    public void addToSolver(final Solver solver, final boolean optimize) {
        // The parent must be a ConstraintWidgetContainer or null, and null skips adding any rows.
        final ConstraintWidgetContainer container = (ConstraintWidgetContainer) parent;
        if (container == null) {
            return;
        }
        // Left and right serve orientation 1; orientation 0 replaces them with top and bottom just
        // below.
        ConstraintAnchor constraintAnchor = container.getAnchor(AnchorType.LEFT);
        ConstraintAnchor constraintAnchor2 = container.getAnchor(AnchorType.RIGHT);
        // bounded is true when the parent's behaviour on the guideline's axis is 2; only then is the
        // guideline also bounded by the parent's end anchors at strength 5.
        boolean bounded = parent != null && parent.dimensionBehaviors[0] == 2;
        SolverVariable variable2;
        if (orientation == 0) {
            constraintAnchor = container.getAnchor(AnchorType.TOP);
            constraintAnchor2 = container.getAnchor(AnchorType.BOTTOM);
            bounded = (parent != null && parent.dimensionBehaviors[1] == 2);
        }
        // Pinned path: the anchor variable is set to its resolved value. A start margin adds only
        // the end bound, an end margin adds both bounds, and the margin equalities are not added.
        if (dirty && anchor.resolved) {
            variable2 = solver.createVariable(anchor);
            solver.setValue(variable2, anchor.getResolvedValue());
            if (startMargin != -1) {
                if (bounded) {
                    solver.addGreaterThan(solver.createVariable(constraintAnchor2), variable2, 0, 5);
                }
            } else if (endMargin != -1 && bounded) {
                final SolverVariable variable3 = solver.createVariable(constraintAnchor2);
                solver.addGreaterThan(variable2, solver.createVariable(constraintAnchor), 0, 5);
                solver.addGreaterThan(variable3, variable2, 0, 5);
            }
            dirty = false;
            return;
        }
        // Precedence is start margin, then end margin, then percent, with -1 meaning unset for
        // each. With none set, no row is added.
        if (startMargin != -1) {
            variable2 = solver.createVariable(anchor);
            // Anchor equals parent start plus the margin, e.g. 16 puts it 16 past the parent's
            // left or top.
            solver.addEquality(variable2, solver.createVariable(constraintAnchor), startMargin, 8);
            if (bounded) {
                solver.addGreaterThan(solver.createVariable(constraintAnchor2), variable2, 0, 5);
            }
        } else if (endMargin != -1) {
            variable2 = solver.createVariable(anchor);
            final SolverVariable variable3 = solver.createVariable(constraintAnchor2);
            // The offset is negated, so the anchor sits before the end, e.g. end 300 and margin 20
            // give 280.
            solver.addEquality(variable2, variable3, -endMargin, 8);
            if (bounded) {
                solver.addGreaterThan(variable2, solver.createVariable(constraintAnchor), 0, 5);
                solver.addGreaterThan(variable3, variable2, 0, 5);
            }
        } else if (percent != -1.0f) {
            final SolverVariable variable4 = solver.createVariable(anchor);
            final SolverVariable variable5 = solver.createVariable(constraintAnchor2);
            final float percent = this.percent;
            // Builds a row with coefficient -1 on the guideline anchor and the percent on the
            // parent's end anchor.
            final ArrayRow row = solver.createRow();
            row.variables.put(variable4, -1.0f);
            row.variables.put(variable5, percent);
            solver.addConstraint(row);
        }
    }

    @Override
    public ConstraintAnchor getAnchor(final AnchorType anchorType) {
        // Ordinals 1 and 3 answer only for orientation 1, ordinals 2 and 4 only for orientation 0,
        // and every other ordinal returns null.
        switch (anchorType.ordinal()) {
            default:
                return null;
            case 1:
            case 3:
                return (this.orientation == 1) ? this.anchor : null;
            case 2:
            case 4:
                return (this.orientation == 0) ? this.anchor : null;
        }
    }

    @Override
    public boolean isDirty() {
        return this.dirty;
    }

    @Override
    public boolean needsSolverUpdate() {
        // Mirrors dirty, so a solver update is requested only after setAnchorMargin and until the
        // next addToSolver.
        return this.dirty;
    }

    @Override
    public boolean isSolvable() {
        return true;
    }
}
