package shop;

/** An input field that holds a state. */
public interface StateField extends WidgetFactory {
}
