package fragments;

import androidx.fragment.app.Fragment;

/**
 * Type of the frame editor's layoutFragment field, which is only declared.
 */
public class LayoutFragment extends Fragment {
}
