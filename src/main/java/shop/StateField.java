package shop;

public interface StateField extends WidgetFactory {
}
