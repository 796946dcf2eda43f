// Stand-in for the one bga-banner class the served 2.1.7 lacks: the size bounds for decoding local images.
package cn.bingoogolapple.bgabanner;

public class BGALocalImageSize {
    public BGALocalImageSize(int maxWidth, int maxHeight, float minWidth, float minHeight) {
    }
}
