package shop;

import java.io.Serializable;

import org.eclipse.swt.widgets.Composite;

/**
 * Builds the page of a navigation node into the content area.
 */
@FunctionalInterface
public interface PageBuilder extends Serializable {

	void build(Composite parent);
}
