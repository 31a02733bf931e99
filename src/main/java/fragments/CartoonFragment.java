package fragments;

import androidx.fragment.app.Fragment;

/**
 * Type of the frame editor's cartoonFragment field, which is only declared.
 */
public class CartoonFragment extends Fragment {
}
