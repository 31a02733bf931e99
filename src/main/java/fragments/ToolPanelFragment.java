package fragments;

import androidx.fragment.app.Fragment;

/**
 * Type of the frame editor's toolPanelFragment field, which is only declared.
 */
public class ToolPanelFragment extends Fragment {
}
