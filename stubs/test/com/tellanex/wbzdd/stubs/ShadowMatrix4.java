/*
 * Runs Matrix4's native multiply, invert and project routines in Java on column-major arrays.
 */
package com.tellanex.wbzdd.stubs;

import com.badlogic.gdx.math.Matrix4;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for libGDX's native 4x4 matrix math (column-major, as Matrix4 stores it), which the
 * cameras use to project and unproject.
 */
@Implements(Matrix4.class)
public class ShadowMatrix4 {

    private static float at(float[] m, int row, int col) {
        return m[col * 4 + row];
    }

    /** mata = mata x matb */
    @Implementation
    public static void mul(float[] mata, float[] matb) {
        float[] result = new float[16];
        for (int row = 0; row < 4; row++) {
            for (int col = 0; col < 4; col++) {
                float sum = 0;
                for (int k = 0; k < 4; k++) {
                    sum += at(mata, row, k) * at(matb, k, col);
                }
                result[col * 4 + row] = sum;
            }
        }
        System.arraycopy(result, 0, mata, 0, 16);
    }

    /** Inverts values in place by Gauss-Jordan elimination; false, and unchanged, when singular. */
    @Implementation
    public static boolean inv(float[] values) {
        double[][] a = new double[4][8];
        for (int row = 0; row < 4; row++) {
            for (int col = 0; col < 4; col++) {
                a[row][col] = at(values, row, col);
            }
            a[row][4 + row] = 1;
        }
        for (int col = 0; col < 4; col++) {
            int pivot = col;
            for (int row = col + 1; row < 4; row++) {
                if (Math.abs(a[row][col]) > Math.abs(a[pivot][col])) {
                    pivot = row;
                }
            }
            // Here any pivot below 1e-12 counts as singular. libGDX's native inv refuses only an
            // exactly zero determinant, so a nearly singular matrix it would invert returns false
            // here.
            if (Math.abs(a[pivot][col]) < 1e-12) {
                return false;
            }
            double[] swap = a[col];
            a[col] = a[pivot];
            a[pivot] = swap;
            double p = a[col][col];
            for (int k = 0; k < 8; k++) {
                a[col][k] /= p;
            }
            for (int row = 0; row < 4; row++) {
                if (row != col && a[row][col] != 0) {
                    double f = a[row][col];
                    for (int k = 0; k < 8; k++) {
                        a[row][k] -= f * a[col][k];
                    }
                }
            }
        }
        for (int row = 0; row < 4; row++) {
            for (int col = 0; col < 4; col++) {
                values[col * 4 + row] = (float) a[row][4 + col];
            }
        }
        return true;
    }

    /** Projects numVecs vectors of 3 floats, stride floats apart, through mat with the w divide. */
    @Implementation
    public static void prj(float[] mat, float[] vecs, int offset, int numVecs, int stride) {
        for (int i = 0; i < numVecs; i++) {
            int v = offset + i * stride;
            float x = vecs[v], y = vecs[v + 1], z = vecs[v + 2];
            float w = x * mat[3] + y * mat[7] + z * mat[11] + mat[15];
            vecs[v] = (x * mat[0] + y * mat[4] + z * mat[8] + mat[12]) / w;
            vecs[v + 1] = (x * mat[1] + y * mat[5] + z * mat[9] + mat[13]) / w;
            vecs[v + 2] = (x * mat[2] + y * mat[6] + z * mat[10] + mat[14]) / w;
        }
    }
}
