package shop;

import java.io.Serializable;

import org.eclipse.swt.widgets.Composite;

@FunctionalInterface
public interface PageBuilder extends Serializable {

	void build(Composite parent);
}
