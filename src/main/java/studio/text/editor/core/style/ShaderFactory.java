/*
 * Builds android.graphics gradient shaders spanning a box fixed at construction, each with three
 * fresh random hues. The linear gradient runs corner to corner, and the radial and sweep gradients
 * are centred in the box.
 */
package studio.text.editor.core.style;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Point;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;

import java.util.Random;

/**
 * Gradients of random bright colours spanning a box of the given size.
 */
public class ShaderFactory {
    public Point size;
    /**
     * Unseeded, so each call gives other colours.
     */
    public Random random = new Random();

    public ShaderFactory(Context context, Point size) {
        // An empty box still gets a gradient that shows.
        this.size = new Point(Math.max(size.x, 1), Math.max(size.y, 1));
    }

    public final int[] randomColors() {
        int[] colors = new int[3];
        for (int i = 0; i < colors.length; i++) {
            // Hue 0 to 359, saturation 0.8, full value; null positions spread the three colours
            // evenly.
            colors[i] = Color.HSVToColor(new float[]{random.nextInt(360), 0.8f, 1f});
        }
        return colors;
    }

    public Shader createLinearShader() {
        // MIRROR repeats the gradient back and forth beyond the box.
        return new LinearGradient(0, 0, size.x, size.y, randomColors(), null, Shader.TileMode.MIRROR);
    }

    public Shader createRadialShader() {
        // Radius is half the longer side: a 400x200 box gives centre (200, 100) and radius 200.
        return new RadialGradient(size.x / 2f, size.y / 2f, Math.max(size.x, size.y) / 2f,
                randomColors(), null, Shader.TileMode.MIRROR);
    }

    public Shader createSweepShader() {
        return new SweepGradient(size.x / 2f, size.y / 2f, randomColors(), null);
    }
}
