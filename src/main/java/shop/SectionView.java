package shop;

/**
 * A section of the action registry's view; the registry keeps its primary and secondary section.
 */
public final class SectionView {
}
