package fragments;

import androidx.fragment.app.Fragment;

/**
 * Type of the frame editor's adjustFragment field, which is only declared and read back.
 */
public class AdjustFragment extends Fragment {
}
