/*
 * Re-renders the frame editor's filtered layer and writes each result into the editor's
 * originalBitmap field. setImageBitmap stores the photo. applyFilter renders the chosen filter or
 * effects from it, and applyAdjustments then works on whatever layer the editor holds. The last
 * index and parameter are kept, so refreshImage can replay both steps in that order after the
 * photo changes.
 */
package common;

import android.app.Activity;
import android.graphics.Bitmap;

import com.photo.frame.collageFunction.helper.Parameter;

import app.blur.EffectFragment;
import app.image.filters.VignetteFilter;
import app.repository.FilterRepository;
import blur.BlurParams;
import blur.BlurUtils;
import sweet.snap.art.ui.frame.FrameEditorActivity;

/**
 * The frame editor's image editor: after the photo changes (crop, brush, dispersion) it renders the
 * chosen filter, light and texture and the vignette and blur settings again from the new photo, as
 * the effect panel does, and hands the result to the editor as its filtered layer (originalBitmap).
 */
public class EditorHelper {
    public Activity activity;
    /** The photo the filtered layer is rendered from. */
    public Bitmap source;
    /** The filter index of the effect list; -1 is none. */
    public int filterIndex = -1;
    public Parameter parameter;

    public EditorHelper(Activity activity) {
        this.activity = activity;
    }

    public void setImageBitmap(Bitmap bitmap) {
        source = bitmap;
    }

    /** Applies the vignette (its alpha) and the blur (its radius) to the filtered layer. */
    public void applyAdjustments(Parameter parameter) {
        this.parameter = parameter;
        // Reads the editor's current layer, so this must run after applyFilter. A null layer drops
        // the call, but the parameter is still stored for refreshImage.
        Bitmap layer = editor().originalBitmap;
        if (layer == null) {
            return;
        }
        // A mutable copy, so the vignette and the blur work on the copy and not on the layer the
        // editor currently holds.
        layer = layer.copy(Bitmap.Config.ARGB_8888, true);
        // A zero value skips its step. The vignette is applied before the blur, so the blur also
        // acts on the vignette.
        if (parameter.vignette != 0) {
            layer = new VignetteFilter(activity, parameter.vignette).apply(layer);
        }
        if (parameter.blur != 0) {
            BlurParams params = new BlurParams();
            params.width = layer.getWidth();
            params.height = layer.getHeight();
            params.radius = parameter.blur;
            layer = BlurUtils.blur(activity, layer, params);
        }
        editor().originalBitmap = layer;
    }

    /**
     * Renders the filter at index (-1: none) over the photo into the filtered layer; a light or
     * texture chosen in the effect panel (parameter j, k) stands instead of it, blended as the
     * panel blends them.
     */
    public void applyFilter(int index, Parameter parameter) {
        filterIndex = index;
        this.parameter = parameter;
        // A nonzero j or k means a light or a texture was picked; either one takes the effect path
        // and the filter index is then not used.
        boolean effects = parameter != null && (parameter.j != 0 || parameter.k != 0);
        // && binds tighter than ||: nothing renders without a photo, or with no filter and no
        // effects. The index and parameter are still stored above for the next refreshImage.
        if (source == null || index < 0 && !effects) {
            return;
        }
        Bitmap layer = source.copy(Bitmap.Config.ARGB_8888, true);
        if (effects) {
            // Uses the effect panel's own loading and blending, so the editor's blurFragment and
            // its optionsFragment must exist by the time this runs.
            EffectFragment panel = editor().blurFragment.optionsFragment;
            Bitmap light = panel.loadFilterBitmap(parameter.j);
            if (light != null) {
                panel.blendOverlay(light, layer, EffectFragment.getBlendFlag(parameter.j), panel.fitToScreen);
            }
            panel.applyOverlayTexture(layer, parameter.k, false);
            editor().originalBitmap = layer;
            return;
        }
        // The filter at this index renders from the mutable copy of the photo, and its result
        // becomes the layer.
        editor().originalBitmap = FilterRepository.getFilters(activity).get(index).apply(layer);
    }

    /** Renders the last chosen filter and settings again from the photo. */
    public void refreshImage() {
        if (source != null) {
            // The layer is reset to the plain photo first. When applyFilter returns early, the
            // photo stays instead of an old render, and the vignette and blur are never applied
            // twice over an already adjusted layer.
            editor().originalBitmap = source;
        }
        applyFilter(filterIndex, parameter);
        if (parameter != null && (parameter.vignette != 0 || parameter.blur != 0)) {
            applyAdjustments(parameter);
        }
    }

    private FrameEditorActivity editor() {
        // The activity given to the constructor must be a FrameEditorActivity; any other activity
        // throws ClassCastException here.
        return (FrameEditorActivity) activity;
    }
}
