package shop;

import org.eclipse.swt.widgets.Control;

/**
 * An input whose control and joined value a dialog validates (the filter table of FilterTableWidget).
 */
public interface TField {

	Control getTable();

	String getJoinedValue();
}
