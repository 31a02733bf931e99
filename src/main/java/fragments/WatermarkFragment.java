package fragments;

import androidx.fragment.app.Fragment;

/**
 * Type of the frame editor's watermarkFragment field, which is only declared.
 */
public class WatermarkFragment extends Fragment {
}
