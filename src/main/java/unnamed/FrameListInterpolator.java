package unnamed;

import java.util.ArrayList;

/**
 * Linear interpolator that allows intermediate values to be interpolated
 * between multiple frames.
 */
public class FrameListInterpolator extends IntArrayInterpolator {
    private ArrayList frames;
    private int frameLength;

    public FrameListInterpolator(int frameLength) {
        this.frameLength = frameLength;
        frames = new ArrayList();
    }

    public void addFrame(int[] frame) throws IllegalArgumentException {
        if (frame.length != frameLength)
            throw new IllegalArgumentException();
        frames.add(frame);
    }

    /**
     * Find the two frames immediately before progress and after progress, then use linear interpolation.
     */
    public int[] interpolate(int[] beforeArr, int[] afterArr, float progress) {
        if (progress <= 0f) {
            return (int[]) frames.get(0);
        } else if (progress >= 1f) {
            return (int[]) frames.get(frames.size() - 1);
        } else {
            // adjust progress to scale function to full range of frames
            int intermediateFrameCount = frames.size() - 1;
            float adjustedProgress = progress * intermediateFrameCount;
            // include boundary frames in selection of intermediate frames
            int floorIndex = (int) (adjustedProgress);
            int[] intermediate1 = (int[]) frames.get(floorIndex);
            int[] intermediate2 = (int[]) frames.get(floorIndex + 1);
            // interpolate between the two neighbouring frames with the fractional part of the adjusted progress
            return super.interpolate(intermediate1, intermediate2, adjustedProgress - floorIndex);
        }

    }
}
