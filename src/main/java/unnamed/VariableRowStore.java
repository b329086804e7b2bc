/*
 * Contract for the storage that maps SolverVariables to coefficients in a constraint-solver
 * ArrayRow. Entries are read and written by variable or by index, and the whole store can be
 * scaled, normalized, cleared or updated from another ArrayRow.
 */
package unnamed;

import androidx.constraintlayout.core.ArrayRow;
import androidx.constraintlayout.core.SolverVariable;

public interface VariableRowStore {
	void addToVariable(SolverVariable solverVariable, float value);

	void clear();

	boolean containsVariable(SolverVariable solverVariable);

	float getValueAt(int index);

	float getVariableValue(SolverVariable solverVariable);

	int getSize();

	float removeVariable(SolverVariable solverVariable, boolean flag);

	SolverVariable getVariable(int index);

	void setVariable(SolverVariable solverVariable, float value, boolean flag);

	float updateFromRow(ArrayRow arrayRow, boolean flag);

	void scale(float factor);

	void normalize();
}
