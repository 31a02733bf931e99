package adapters;

/**
 * Type of the frame editor's effectAdapter field, which is only declared.
 */
public class EffectAdapter {
}
