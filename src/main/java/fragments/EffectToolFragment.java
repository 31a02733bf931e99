package fragments;

import androidx.fragment.app.Fragment;

/**
 * Type of the frame editor's effectToolFragment field, which is only declared.
 */
public class EffectToolFragment extends Fragment {
}
