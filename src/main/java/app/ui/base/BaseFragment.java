/*
 * Subclasses give a layout id and override only the hooks they need. The attached Context is kept
 * in a field for later use. onCreateView inflates the layout and runs the hooks in a fixed order,
 * so later hooks can rely on views the earlier ones found.
 */
package app.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * A fragment that inflates getLayoutId() and then runs its hooks in order: onViewCreated(View),
 * initViews, initData, initListeners. onAttach() runs once the context is known.
 */
public abstract class BaseFragment extends Fragment {
    protected Context context;

    public abstract int getLayoutId();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored before the onAttach() hook runs, so the hook can use the field.
        this.context = context;
        onAttach();
    }

    public void onAttach() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself; the
        // container still supplies the layout params.
        View view = inflater.inflate(getLayoutId(), container, false);
        // This one-argument hook is not Fragment's onViewCreated(View, Bundle), and it runs before
        // the view is returned.
        onViewCreated(view);
        initViews(view);
        initData();
        initListeners();
        return view;
    }

    public void onViewCreated(View view) {
    }

    public void initViews(View view) {
    }

    public void initData() {
    }

    public void initListeners() {
    }
}
