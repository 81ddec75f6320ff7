package shop;

import org.eclipse.swt.widgets.Control;

public interface TField {

	Control getTable();

	String getJoinedValue();
}
