package shop;

public final class SectionView {
}
