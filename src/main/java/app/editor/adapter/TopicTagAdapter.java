/*
 * Shows topic tags as rounded chips and keeps a list of selected tags, matched ignoring case. A
 * tap toggles its tag, rebinds every chip because styling depends on selection, then reports
 * onAllTagsSelected when all or none are selected, otherwise onSelectionChanged with the selected
 * list. toggleTag does the same toggle from code but always reports onSelectionChanged and returns
 * the tag's index. Chip colours come from AppConfig.tagColors by row index and
 * AppConfig.selectedTagColors[0].
 */
package app.editor.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.collage2.AppUtils;
import app.ui.AppConfig;

import sweet.snap.art.filters.selfies.R;
import sweet.snap.art.widgets.text.TextViewProxima;

public class TopicTagAdapter extends RecyclerView.Adapter<TopicTagAdapter.TopicViewHolder> {

    public List<String> tags;
    public TagSelectionListener listener;
    /**
     * When false, chip taps change nothing; toggleTag ignores this flag.
     */
    public boolean multiSelect = true;
    public ArrayList<String> selectedTags;
    /**
     * Corner radius in pixels from 20 dp; spacing, from 2 dp, is used as the chip's stroke width.
     */
    public int cornerRadius;
    public int spacing;

    public TopicTagAdapter(Context context, List<String> tags, TagSelectionListener listener) {
        this.tags = tags;
        this.listener = listener;
        this.spacing = (int) AppUtils.dpToPx(2.0f, context);

        this.cornerRadius = (int) AppUtils.dpToPx(20.0f, context);
        this.selectedTags = new ArrayList<>();
    }

    @NonNull
    @Override
    public TopicViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_material_topic, viewGroup, false);
        return new TopicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TopicViewHolder viewHolder, final int i) {
        final String tag = tags.get(i);
        if (isSelected(tag)) {
            // Selected chips are filled and outlined in the row's colour with text in
            // selectedTagColors[0]; unselected chips swap fill and text colours. tagColors needs
            // an entry for every row index.
            applyTagStyle(viewHolder.tagView, AppConfig.tagColors[i], AppConfig.tagColors[i]);
            viewHolder.tagView.setTextColor(AppConfig.selectedTagColors[0]);
        } else {
            applyTagStyle(viewHolder.tagView, AppConfig.selectedTagColors[0], AppConfig.tagColors[i]);
            viewHolder.tagView.setTextColor(AppConfig.tagColors[i]);
        }
        // Capitalizes only the first letter, so "travel" shows as "#Travel"; an empty tag makes
        // substring throw.
        String tagText = tag.substring(0, 1).toUpperCase() + tag.substring(1);
        viewHolder.tagView.setText("#" + tagText);
        viewHolder.maskTextView.setText("#" + tagText);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TopicTagAdapter.this.isMultiSelect(TopicTagAdapter.this)) {
                    if (TopicTagAdapter.this.isTagSelected(TopicTagAdapter.this, tag)) {
                        TopicTagAdapter.this.unselectTag(TopicTagAdapter.this, tag);
                    } else {
                        TopicTagAdapter.this.selectTag(TopicTagAdapter.this, tag);
                    }
                    // Every chip is rebound because the all-or-none check and colours depend on
                    // the whole selection.
                    notifyDataSetChanged();
                    // With 4 tags, selecting 1 to 3 reports onSelectionChanged; selecting all 4,
                    // or deselecting the last one, reports onAllTagsSelected instead.
                    if (TopicTagAdapter.this.isAllOrNoneSelected(TopicTagAdapter.this)) {
                        if (TopicTagAdapter.this.getListener(TopicTagAdapter.this) != null) {
                            TopicTagAdapter.this.getListener(TopicTagAdapter.this).onAllTagsSelected();
                        }
                    } else if (TopicTagAdapter.this.getListener(TopicTagAdapter.this) != null) {
                        TopicTagAdapter.this.getListener(TopicTagAdapter.this).onSelectionChanged(TopicTagAdapter.this.getSelectedTags(TopicTagAdapter.this), i);
                    }
                }
            }
        });
    }

    /**
     * A null selection counts as all-or-none; otherwise only the sizes of the selection and the
     * tag list are compared.
     */
    public final boolean hasAllOrNoneState() {
        if (selectedTags == null) {
            return true;
        }
        if (selectedTags.size() == tags.size() || selectedTags.size() == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Linear scan, so "Food" counts as selected when "food" is in the list.
     */
    public final boolean isSelected(String tag) {
        for (int i = 0; i < selectedTags.size(); i++) {
            String selectedTag = selectedTags.get(i);
            if (tag.equalsIgnoreCase(selectedTag)) {
                return true;
            }
        }
        return false;
    }

    /**
     * No duplicate check here; both callers test isSelected before adding.
     */
    public final void addSelectedTag(String tag) {
        selectedTags.add(tag);
    }

    public final void removeSelectedTag(String tag) {
        // Removes every entry that matches ignoring case, like isSelected.
        for (int i = selectedTags.size() - 1; i >= 0; i--) {
            // Walking from the last index down means a removal never shifts an entry that is still
            // to be checked.
            if (tag.equalsIgnoreCase(selectedTags.get(i))) {
                selectedTags.remove(i);
            }
        }
    }

    /**
     * Builds a new rounded rectangle for each bind, with a stroke spacing pixels wide.
     */
    public void applyTagStyle(View button, int solidColor, int strokeColor) {
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.RECTANGLE);
        // Same x and y radius on all four corners
        circle.setCornerRadii(new float[]{(float) cornerRadius,
                (float) cornerRadius,
                (float) cornerRadius,
                (float) cornerRadius,
                (float) cornerRadius,
                (float) cornerRadius,
                (float) cornerRadius,
                (float) cornerRadius});
        circle.setColor(solidColor);
        circle.setStroke(spacing, strokeColor);
        // setBackground exists from API 16; older versions only have setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < 16) {
            button.setBackgroundDrawable(circle);
        } else {
            button.setBackground(circle);
        }
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    private TagSelectionListener getListener(TopicTagAdapter adapter) {
        return adapter.listener;
    }

    private ArrayList getSelectedTags(TopicTagAdapter adapter) {
        return adapter.selectedTags;
    }

    private void unselectTag(TopicTagAdapter adapter, String tag) {
        adapter.removeSelectedTag(tag);
    }

    private boolean isAllOrNoneSelected(TopicTagAdapter adapter) {
        return adapter.hasAllOrNoneState();
    }

    private void selectTag(TopicTagAdapter adapter, String tag) {
        adapter.addSelectedTag(tag);
    }

    private boolean isTagSelected(TopicTagAdapter adapter, String tag) {
        return adapter.isSelected(tag);
    }

    private boolean isMultiSelect(TopicTagAdapter adapter) {
        return adapter.multiSelect;
    }

    /**
     * Returns the index of the first tag equal to the argument ignoring case, or 0 when none
     * matches or tags is null. Example: tags [food, travel] and "TRAVEL" adds "TRAVEL" to the
     * selection and returns 1.
     */
    public int toggleTag(String tag) {
        int firstPostion = 0;
        int position = 0;
        if (this.tags == null) {
            return 0;
        }
        for (int i = 0; i < this.tags.size(); i++) {
            if (tags.get(i).equalsIgnoreCase(tag)) {
                firstPostion = i;
                break;
            }
        }
        if (isSelected(tag)) {
            removeSelectedTag(tag);
            position = firstPostion;
        } else {
            addSelectedTag(tag);
            position = firstPostion;
        }
        notifyDataSetChanged();
        // Unlike a tap, this reports onSelectionChanged even when all or none end up selected.
        if (listener != null) {
            listener.onSelectionChanged(this.selectedTags, position);
        }
        return position;
    }

    public interface TagSelectionListener {
        void onAllTagsSelected();

        /**
         * trackedPosition is the tapped row index, or the index found by toggleTag.
         */
        void onSelectionChanged(ArrayList<String> tags, int trackedPosition);
    }

    /**
     * Looks up the chip, its mask text and the mask layout once per inflated row.
     */
    public static class TopicViewHolder extends RecyclerView.ViewHolder {

        public TextViewProxima tagView;
        public TextViewProxima maskTextView;
        public FrameLayout maskLayout;

        public TopicViewHolder(View itemView) {
            super(itemView);
            this.tagView = (TextViewProxima) itemView.findViewById(R.id.tvTagMaterial);
            this.maskTextView = (TextViewProxima) itemView.findViewById(R.id.tvMask);
            this.maskLayout = (FrameLayout) itemView.findViewById(R.id.mask);
        }
    }
}
