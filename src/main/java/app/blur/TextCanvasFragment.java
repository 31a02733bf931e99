/*
 * Runs a text-sticker editor screen: an EditText plus a toolbar that switches between the
 * keyboard, a font grid, a text-color panel and a background-color panel, cycles the alignment,
 * and confirms the text. onCreateView builds the fragment's own TextData, either from the
 * "text_data" argument or as a default placed near the top middle of the screen. After that, every
 * grid, seek bar and text-watcher callback writes into that shared textData and mirrors the change
 * onto the EditText. A global-layout listener sizes the panel container to the keyboard height, so
 * a panel can take the keyboard's place. The OK icon checks the text and hands textData to the
 * registered TextSubmitListener.
 */
package app.blur;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint.Align;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.fonts.TypefaceCache;
import app.ui.Navigator;
import collage.filters.ColorGridAdapter;

import com.photo.frame.collageFunction.textsticker.MyPaint;

import java.io.IOException;

import ui.sticker.FontTextAdapter;

import sweet.snap.art.filters.selfies.R;
import sweet.snap.art.ui.sticker.view.TextData;
import sweet.snap.art.widgets.text.TextStickerEditText;

/**
 * Keeps textData and the widget fields as shared state, so onCreateView must run before any
 * listener, setAlignment or showPanel touches them.
 */
public class TextCanvasFragment extends Fragment {

    public String[] fontNames;
    public FontTextAdapter fontAdapter;
    public TextStickerEditText editText;
    public ImageView keyboardIcon;
    public ImageView fontIcon;
    public ImageView colorIcon;
    public GridView colorGrid;
    public GridView backgroundColorGrid;
    public GridView fontGrid;
    public ImageView okIcon;
    public ImageView bgColorIcon;
    public ImageView alignIcon;
    public View colorContainer;
    public View backgroundColorContainer;
    public TextData textData;
    public Activity activity;
    /**
     * Counter that the align icon increments without bound; setAlignment resets it to the 0–2
     * index it applies.
     */
    public int alignment = 0;
    public View.OnClickListener clickListener = new ToolbarClickListener();
    public OnSeekBarChangeListener seekBarListener = new SeekBarListener();
    public View[] iconViews = new View[4];
    /**
     * Unselected align icon for the current alignment, which updateIcons restores when another tab
     * is chosen.
     */
    public int alignIconRes = R.drawable.ic_paragraph;
    /**
     * Receives textData when OK is pressed with valid text; null means the result goes nowhere but
     * the keyboard is still hidden.
     */
    public TextSubmitListener listener;

    public interface TextSubmitListener{
        public abstract void onTextSubmitted(TextData textData);
    }




    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Focus is requested again on each resume so the EditText is ready to take keyboard input.
        editText.requestFocus();
    }


    /**
     * Index 1 means center and 2 means right; any other value falls through to left, yet alignment
     * still stores the raw index. The EditText gravity and the paint's text alignment are set
     * together so the preview and the stored paint agree. Only the align icon is shown as
     * selected; the other four are reset to their plain images.
     */
    public void setAlignment(int index){
        alignment = index;
        Align align = Align.LEFT;
        int textAlignRes;
        int grav = Gravity.LEFT;
        alignIconRes = R.drawable.ic_paragraph_left;
        textAlignRes = R.drawable.ic_paragraph_left_sel;
        if(alignment == 1) {
            align = Align.CENTER;
            grav = Gravity.CENTER;
            textAlignRes = R.drawable.ic_paragraph_center_sel;
            alignIconRes = R.drawable.ic_paragraph_center;
        }
        if(alignment == 2) {
            align = Align.RIGHT;
            grav = Gravity.RIGHT;
            textAlignRes =  R.drawable.ic_paragraph_right_sel;
            alignIconRes =  R.drawable.ic_paragraph_right;
        }
        editText.setGravity(grav);
        textData.textPaint.setTextAlign(align);
        alignIcon.setImageResource(textAlignRes);
        keyboardIcon.setImageResource(R.drawable.ic_keyboard);
        fontIcon.setImageResource(R.drawable.ic_font);
        colorIcon.setImageResource(R.drawable.ic_color);
        bgColorIcon.setImageResource(R.drawable.ic_text_bg_color);
    }


    /**
     * Marks the tab for index 0–2 as selected and the rest as plain; index 3 leaves all three of
     * those plain. An index outside 0–3 returns before the background and align icons are reset.
     */
    public final void updateIcons(int index){
        switch (index) {
            case 0:
                keyboardIcon.setImageResource(R.drawable.ic_keybroad_sel);
                fontIcon.setImageResource(R.drawable.ic_font);
                colorIcon.setImageResource(R.drawable.ic_color);
                break;
            case 1:
                keyboardIcon.setImageResource(R.drawable.ic_keyboard);
                fontIcon.setImageResource(R.drawable.ic_font_sel);
                colorIcon.setImageResource(R.drawable.ic_color);
                break;
            case 2:
                keyboardIcon.setImageResource(R.drawable.ic_keyboard);
                fontIcon.setImageResource(R.drawable.ic_font);
                colorIcon.setImageResource(R.drawable.ic_color_sel);
                break;
            case 3:
                keyboardIcon.setImageResource(R.drawable.ic_keyboard);
                fontIcon.setImageResource(R.drawable.ic_font);
                colorIcon.setImageResource(R.drawable.ic_color);
                break;
            default:
                return;
        }
        bgColorIcon.setImageResource(R.drawable.ic_text_bg_color);
        alignIcon.setImageResource(alignIconRes);
    }

    public void setTextSubmitListener(TextSubmitListener listener){
        this.listener = listener;
    }

    /**
     * Currently only refreshes the toolbar icons for the given tab index.
     */
    public void selectTab(int index){
        updateIcons(index);
    }

    /*  'index' tells which panel will be shown
        0 = none (keyboard)
        1 = fontGrid
        2 = colorContainer
        3 = backgroundColorContainer
     */
    public void showPanel(int index){
        // At most one of the three panels is visible after each call. An unknown index returns
        // early, so neither the panels nor the icons change.
        switch(index){
            case 0:
                fontGrid.setVisibility(View.GONE);
                colorContainer.setVisibility(View.GONE);
                backgroundColorContainer.setVisibility(View.GONE);
                break;
            case 1:
                fontGrid.setVisibility(View.VISIBLE);
                colorContainer.setVisibility(View.GONE);
                backgroundColorContainer.setVisibility(View.GONE);
                break;
            case 2:
                fontGrid.setVisibility(View.GONE);
                colorContainer.setVisibility(View.VISIBLE);
                backgroundColorContainer.setVisibility(View.GONE);
                break;
            case 3:
                fontGrid.setVisibility(View.GONE);
                colorContainer.setVisibility(View.GONE);
                backgroundColorContainer.setVisibility(View.VISIBLE);
                break;
            default:
                return;
        }
        selectTab(index);
    }
      
    @Override
    public void onActivityCreated(Bundle paramBundle) {
        super.onActivityCreated(paramBundle);
        // The keyboard is forced open only when the fragment is already visible; toggleSoftInput
        // is followed by showSoftInput aimed at the EditText.
        if (isVisible()) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(
                InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }


    @Override
    public void onAttach(Activity paramActivity) {
        super.onAttach(paramActivity);
    }

    @Override
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        // The layout is inflated without attaching to the parent; the fragment framework adds the
        // returned view.
        View view = inflater.inflate(R.layout.fragment_canvas_texview,paramViewGroup,false);
        activity = getActivity();
        SeekBar seekBar = (SeekBar) view.findViewById(R.id.seekbar_text_color_opacity);
        // One listener serves both opacity bars and tells them apart by view id.
        seekBar.setOnSeekBarChangeListener(seekBarListener);
        // From here seekBar refers to the background-opacity bar, which the saved background alpha
        // is applied to further down.
        seekBar = (SeekBar)view.findViewById(R.id.seekbar_text_background_color_opacity);
        seekBar.setOnSeekBarChangeListener(seekBarListener);
        keyboardIcon = (ImageView) view.findViewById(R.id.text_lib_keyboard);
        fontIcon = (ImageView) view.findViewById(R.id.text_lib_font);
        colorIcon = (ImageView) view.findViewById(R.id.text_lib_color);
        bgColorIcon = (ImageView)view.findViewById(R.id.text_lib_bg_color);
        alignIcon = (ImageView)view.findViewById(R.id.text_lib_align);
        okIcon = (ImageView)view.findViewById(R.id.text_lib_ok);
        iconViews[0] = keyboardIcon;
        iconViews[1] = fontIcon;
        iconViews[2] = colorIcon;
        iconViews[3] = bgColorIcon;

        keyboardIcon.setOnClickListener(clickListener);
        fontIcon.setOnClickListener(clickListener);
        colorIcon.setOnClickListener(clickListener);
        bgColorIcon.setOnClickListener(clickListener);
        alignIcon.setOnClickListener(clickListener);
        okIcon.setOnClickListener(clickListener);
        editText = (TextStickerEditText) view.findViewById(R.id.text_lib_edittext);
        // Input-type flags are ORed into the existing type, which keeps the base text class and
        // turns off suggestions.
        editText.setInputType(editText.getInputType() | EditorInfo.TYPE_TEXT_FLAG_NO_SUGGESTIONS | EditorInfo.TYPE_TEXT_VARIATION_FILTER);
        Bundle ARGS = getArguments();
        if (ARGS != null) {
            TextData textData = (TextData) ARGS.getSerializable("text_data");
            // A missing "text_data" entry produces a default sticker: the font size comes from a
            // dimension resource, and the position is computed from screen size and preview-text
            // bounds.
            if (textData == null) {
                textData = new TextData(activity.getResources().getDimension(R.dimen.myFontSize));
                float screenWidth = getResources().getDisplayMetrics().widthPixels;
                float screenHeight = getResources().getDisplayMetrics().heightPixels;
                Rect bound = new Rect();
                // 12 is the length of "Preview Text", so the bounds cover the whole placeholder
                // string.
                textData.textPaint.getTextBounds("Preview Text", 0, 12, bound);
                // Centers the placeholder horizontally and puts it a third of the way down. On a
                // 1080×1920 screen with bounds 300 wide, x = 540 − 150 = 390 and y = 640.
                // bound.width()/2 uses integer division.
                textData.xPos = screenWidth / 2 - bound.width() / 2;
                textData.yPos = screenHeight / 3;
                editText.setText("");
                // The fragment works on a new TextData filled through copyFrom, not on the object
                // taken from the arguments.
                this.textData = new TextData();
                this.textData.copyFrom(textData);
            }
            else {
                this.textData = new TextData();
                this.textData.copyFrom(textData);
                // The placeholder is not put into the EditText when a sticker comes back still
                // holding "Preview Text".
                if(!this.textData.text.equals("Preview Text")){
                    editText.setText(this.textData.text, TextView.BufferType.EDITABLE);
                }
                // The stored paint alignment is mapped to an index and passed through
                // setAlignment, so the gravity and icons match the saved sticker.
                int align = MyPaint.getAlignment(this.textData.textPaint);
                setAlignment(align);
                editText.setTextColor(this.textData.textPaint.getColor());
                editText.setText(this.textData.text);
                if(this.textData.getFontPath() != null){
                    // The font path is set again with the activity as context before its typeface
                    // is loaded from the cache. The EditText keeps its current typeface if loading
                    // returns null.
                    this.textData.setFontPath(this.textData.getFontPath(),activity);
                    Typeface tempTypeface = TypefaceCache.loadTypeface(activity, this.textData.getFontPath());
                    if (tempTypeface != null) {
                        editText.setTypeface(tempTypeface);
                    }
                }

                // The background alpha goes to the background bar still held in seekBar; the
                // variable is then pointed at the text bar for the text alpha.
                seekBar.setProgress(this.textData.getBackgroundAlpha());
                seekBar = (SeekBar) view.findViewById(R.id.seekbar_text_color_opacity);
                seekBar.setProgress(this.textData.textPaint.getAlpha());
                editText.setBackgroundColor(this.textData.getBackgroundColor());
            }
        }
        colorContainer = view.findViewById(R.id.gridViewColorContainer);
        backgroundColorContainer = view.findViewById(R.id.gridViewBackgroundColorContainer);

        //Load Grid Font
        this.fontGrid = view.findViewById(R.id.gridview_font);
        try {
            // Font file names are read from the "font_text" assets folder. On an IOException a
            // message is shown and fontNames keeps its earlier value.
            this.fontNames = getActivity().getAssets().list("font_text");
        } catch (IOException e) {
            e.printStackTrace();
            Navigator.showMessage(getContext(),"Không load được fonts");
        }
        this.fontAdapter = new FontTextAdapter(this.activity,R.layout.item_row_text_sticker, this.fontNames);
        this.fontGrid.setAdapter(this.fontAdapter);
        this.fontGrid.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long arg3) {
                // A grid position maps to the asset path "font_text/" plus that name. The EditText
                // changes only if a typeface loads, but the path is stored in textData either way.
                Typeface tempTypeface = TypefaceCache.loadTypeface(activity, "font_text/"+ fontNames[position]);
                if (tempTypeface != null) {
                    editText.setTypeface(tempTypeface);
                }
                textData.setFontPath("font_text/" + fontNames[position],activity);
            }
        });
        final RelativeLayout container = (RelativeLayout) view.findViewById(R.id.text_lib_container);
        final RelativeLayout mainLayout = (RelativeLayout) view.findViewById(R.id.text_lib_main_layout);
        // Resize the panel container to the keyboard height when the keyboard is shown
        mainLayout.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener(){
            public void onGlobalLayout() {
                // The keyboard height is the root height minus the visible frame height. With a
                // root 1920 high and a visible frame from 0 to 1200, it is 720.
                int rootHeight = mainLayout.getHeight();
                Rect rect = new Rect();
                mainLayout.getWindowVisibleDisplayFrame(rect);
                int i = rect.bottom;
                int keyBroadHeight = rootHeight - (i - rect.top);
                // Heights of 150 px or less are taken as no keyboard and leave the container
                // alone. The container is resized only when its height differs, so requestLayout
                // does not start a loop of layout passes.
                if (keyBroadHeight > 150 && container.getLayoutParams().height != keyBroadHeight) {
                    container.getLayoutParams().height = keyBroadHeight;
                    container.requestLayout();
                }
            }
        });
        editText.requestFocus();
        editText.addTextChangedListener(new TextInputWatcher());
        editText.setFocusableInTouchMode(true);
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Action 1 is ACTION_UP; lifting a finger on the EditText hides every panel and
                // selects the keyboard tab. Returning false lets the EditText still handle the
                // touch for cursor and focus.
                if (1 == event.getAction()) showPanel(0);
                return false;
            }
        });
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(editText, 0);

        //Load Grid Bg Color
        backgroundColorGrid = (GridView)view.findViewById(R.id.gridViewBackgroundColor);
        // Both color grids take their items as int colors; this grid starts from TextData's
        // default background color.
        ColorGridAdapter adapter = new ColorGridAdapter(activity,TextData.defaultBackgroundColor);
        backgroundColorGrid.setAdapter(adapter);
        backgroundColorGrid.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long arg3) {
                // The picked color is stored in textData first, and the EditText background is
                // then read back from textData so both show the same value.
                textData.setBackgroundColor((int) backgroundColorGrid.getItemAtPosition(position));
                editText.setBackgroundColor(textData.getBackgroundColor());
            }
        });

        //Load Grid Text Color.
        colorGrid = (GridView)view.findViewById(R.id.gridViewColor);
        ColorGridAdapter textColorAdapter = new ColorGridAdapter(activity,Color.WHITE);
        colorGrid.setAdapter(textColorAdapter);
        colorGrid.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long arg3) {
                // setTextColor on textData returns the int that the EditText then displays.
                editText.setTextColor(textData.setTextColor(((int) colorGrid.getItemAtPosition(position))));
            }
        });

        return view;
    }

    @Override
    public void onDestroy() {
        // Empties every slot of the adapter's typeface list and then drops the list itself before
        // the fragment is destroyed.
        if (this.fontAdapter!=null) {
            if (this.fontAdapter.typefaces!=null) {
                int size = this.fontAdapter.typefaces.size();
                for (int i = 0; i < size; i++) {
                    this.fontAdapter.typefaces.set(i,null);
                }
            }
            this.fontAdapter.typefaces = null;
        }
        super.onDestroy();
    }


    public class ToolbarClickListener implements OnClickListener {

        public void onClick(View view) {
            int id = view.getId();

            // The font icon both opens the font library through Navigator and shows the in-place
            // font grid.
            if (id == R.id.text_lib_font) {
                Navigator.openFontLibrary(getActivity());
                showPanel(1);
            }
            else if (id == R.id.text_lib_keyboard) {
                // The keyboard panel hides the others, then toggleSoftInput flips the keyboard's
                // shown state.
                showPanel(0);
                ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
            else if (id == R.id.text_lib_color) {
                ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editText.getWindowToken(), 0);
                // The keyboard is hidden before the color panel is shown so the panel fills the
                // space the container was given.
                showPanel(2);
            }
            else if (id == R.id.text_lib_bg_color) {
                ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editText.getWindowToken(), 0);
                showPanel(3);
            }
            else if (id == R.id.text_lib_align) {
                // Cycles left, center, right: from 2 the counter becomes 3, and 3 % 3 = 0 picks
                // left again.
                alignment += 1;
                setAlignment(alignment%3);
            }
            else if (id == R.id.text_lib_ok) {
                String text = textData.text;
                miniOk:
                {
                    // The labeled block is left only for text that is non-empty and not "Preview
                    // Text" in any letter case. Otherwise the fragment shows a prompt and returns
                    // without notifying the listener.
                    if((text.compareToIgnoreCase("Preview Text")) != 0 && text.length() != 0) break miniOk;

                    // Re-fetches the activity if the field is null so the toast has a context.
                    if (activity == null) {
                        activity = getActivity();
                    }
                    Toast toast;
                    // Duration 1 is Toast.LENGTH_LONG, and gravity 17 is Gravity.CENTER with the
                    // offsets halved.
                    toast = Toast.makeText(activity, getString(R.string.canvas_text_enter_text), 1);
                    toast.setGravity(17, toast.getXOffset() / 2, toast.getYOffset() / 2);
                    toast.show();
                    return;
                }
                if(text.length() == 0 )
                    textData.text = "Preview Text";
                else {
                    textData.text = text;
                }

                // The listener gets this fragment's textData instance, and the keyboard is hidden
                // afterwards whether or not a listener is set.
                if(listener != null)
                    listener.onTextSubmitted(textData);
                ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
        }
    }


    public class SeekBarListener implements OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
            int id = seekbar.getId();
            if (id==R.id.seekbar_text_color_opacity) {
                // Progress is applied only within 0–255, the range Paint alpha accepts. The text
                // alpha changes on the paint and the EditText takes the paint's full color with
                // it.
                if (progress>=0 && progress<=255) {
                    textData.textPaint.setAlpha(progress);
                    editText.setTextColor(textData.textPaint.getColor());
                }
            } else if (id==R.id.seekbar_text_background_color_opacity) {
                if (progress>=0 && progress<=255) {
                    // Background alpha is stored in textData, and the EditText background is
                    // refreshed from textData's resulting color.
                    textData.setBackgroundAlpha(progress);
                    editText.setBackgroundColor(textData.getBackgroundColor());
                }
            }
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    public class TextInputWatcher implements TextWatcher {
        public void afterTextChanged(Editable s) { }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Empty input is stored as "Preview Text", so textData.text never holds an empty
            // string after an edit. The OK check then treats that placeholder as no text.
            String str = s.toString();
            if((str.compareToIgnoreCase("")) != 0 ){}
            else
                str = "Preview Text";
            textData.text = str;

        }


    }
}
