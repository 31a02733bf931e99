package layers;

/**
 * Type of the frame editor's layerManager field, which is only declared.
 */
public class LayerManager {
}
