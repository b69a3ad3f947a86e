/*
 * Holds a 4x4 view matrix, a projection matrix with a flag for whether it is set, and a time-keyed
 * queue of matrices, plus a helper that keeps only y-axis rotation.
 */
package unnamed;

import android.opengl.Matrix;
import com.google.android.exoplayer2.util.TimedValueQueue;

public final class GlMatrixHolder {

    public final float[] viewMatrix = new float[16];
    public boolean hasProjection;
    public final float[] projectionMatrix = new float[16];
    public final TimedValueQueue<float[]> matrixCache = new TimedValueQueue<>();

    // Builds a matrix that keeps only the rotation around the y axis.
    public static void computeBillboardMatrix(float[] output, float[] source) {
        Matrix.setIdentityM(output, 0);
        // Normalising the x and z parts of the third column gives a pure rotation; e.g.
        // source[8]=3 and source[10]=4 give sqrt 5, so cos 0.8 and sin 0.6.
        float sqrt = (float) Math.sqrt((source[10] * source[10]) + (source[8] * source[8]));
        output[0] = source[10] / sqrt;
        output[2] = source[8] / sqrt;
        output[8] = (-source[8]) / sqrt;
        output[10] = source[10] / sqrt;
    }
}
