/*
 * Shows a centered dialog with three choices, the second of which expands into two sub-options,
 * and reports the chosen code when confirmed. Clicks on option rows go through onClick into
 * setSelectLayout, which updates bold text, selected state, underline markers and the expand arrow
 * together. Sub-option clicks only restyle the text. Both paths record the result in mSelectType
 * as "1", "2", "3" or "4". onCreate builds the binding and selects option 1, and show repeats that
 * reset, so each appearance starts on option 1.
 */
package com.fenlerix.bluetoothled.util.view.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.databinding.DialogDiagramAddLayoutBinding;

@SuppressLint("NonConstantResourceId")
public class AddDiagramDialog extends Dialog implements View.OnClickListener {
    /**
     * Set in onCreate; initClick, setSelectLayout and refreshView all dereference it, so none of
     * them may run before the dialog is first created.
     */
    private DialogDiagramAddLayoutBinding binding;

    public AddDiagramDialog(Context context) {
        super(context);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start: the window spans the full width, takes its content's height and is
        // centered, and the transparent drawable replaces the theme's window background so the
        // layout's own shape shows.
        Window window = super.getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp2 = window.getAttributes();
            lp2.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp2.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp2.gravity = Gravity.CENTER;
            window.setAttributes(lp2);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogDiagramAddLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Listeners are attached before the first selection, and refreshView then selects option
        // 1, which sets mSelectType to "1", so from here on confirm never reports null.
        initClick();
        // Only the buttons close the dialog on purpose; the back key still cancels by default,
        // which dismisses without calling onCancelClick.
        setCanceledOnTouchOutside(false);
        refreshView();
    }

    private void initClick() {
        binding.dialogDiagramAddLayout1.setOnClickListener(this);
        binding.dialogDiagramAddLayout2.setOnClickListener(this);
        binding.dialogDiagramAddLayout2DownLayout.setOnClickListener(this);
        binding.dialogDiagramAddLayout2Tv2.setOnClickListener(this);
        binding.dialogDiagramAddLayout2Tv3.setOnClickListener(this);
        binding.dialogDiagramAddLayout3.setOnClickListener(this);
        binding.dialogDiagramAddConfirmTv.setOnClickListener(this);
        binding.dialogDiagramAddCancelTv.setOnClickListener(this);
    }

    /**
     * Code passed to onConfirmClick: "1" for the first option, "2" or "3" for the two sub-options
     * of the second, "4" for the third.
     */
    private String mSelectType;

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialogDiagramAddConfirmTv:
                if (onClickListener != null) {
                    onClickListener.onConfirmClick(mSelectType);
                }
                dismiss();
                break;
            case R.id.dialogDiagramAddCancelTv:
                if (onClickListener != null) {
                    onClickListener.onCancelClick();
                }
                dismiss();
                break;

            case R.id.dialogDiagramAddLayout1:
                setSelectLayout(1);
                break;
            // The second option's header row and its arrow area both act as the same toggle.
            case R.id.dialogDiagramAddLayout2:
            case R.id.dialogDiagramAddLayout2DownLayout:
                setSelectLayout(2);
                break;
            case R.id.dialogDiagramAddLayout3:
                setSelectLayout(3);
                break;

            // Sub-option taps only restyle the five text views and leave the underline markers and
            // arrow as setSelectLayout(2) left them; the second option's header text is turned
            // normal too, so only the chosen sub-option stays bold.
            case R.id.dialogDiagramAddLayout2Tv2:
                mSelectType = "2";
                binding.dialogDiagramAddLayout1Tv1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                binding.dialogDiagramAddLayout1Tv1.setSelected(false);
                binding.dialogDiagramAddLayout2Tv1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                binding.dialogDiagramAddLayout2Tv1.setSelected(false);
                binding.dialogDiagramAddLayout2Tv2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                binding.dialogDiagramAddLayout2Tv2.setSelected(true);
                binding.dialogDiagramAddLayout2Tv3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                binding.dialogDiagramAddLayout2Tv3.setSelected(false);
                binding.dialogDiagramAddLayout3Tv1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                binding.dialogDiagramAddLayout3Tv1.setSelected(false);

                break;
            case R.id.dialogDiagramAddLayout2Tv3:
                mSelectType = "3";
                binding.dialogDiagramAddLayout1Tv1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                binding.dialogDiagramAddLayout1Tv1.setSelected(false);
                binding.dialogDiagramAddLayout2Tv1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                binding.dialogDiagramAddLayout2Tv1.setSelected(false);
                binding.dialogDiagramAddLayout2Tv2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                binding.dialogDiagramAddLayout2Tv2.setSelected(false);
                binding.dialogDiagramAddLayout2Tv3.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                binding.dialogDiagramAddLayout2Tv3.setSelected(true);
                binding.dialogDiagramAddLayout3Tv1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                binding.dialogDiagramAddLayout3Tv1.setSelected(false);

                break;
            default:
                break;
        }
    }

    /**
     * Makes option index (1 to 3) the visible selection: its text bold and selected, its two
     * markers visible, and the others INVISIBLE so they keep their space. The sub-options collapse
     * unless option 2 is being toggled, and any other index changes nothing.
     */
    private void setSelectLayout(int index) {
        // The reference comparison below can recognise a bold sub-option because every typeface in
        // this class is set from these same Typeface.defaultFromStyle calls.
        Typeface typefaceBold = Typeface.defaultFromStyle(Typeface.BOLD);
        Typeface typefaceNormal = Typeface.defaultFromStyle(Typeface.NORMAL);
        if (index == 1) {
            mSelectType = "1";
            binding.dialogDiagramAddLayout1Line1.setVisibility(View.VISIBLE);
            binding.dialogDiagramAddLayout1Line2.setVisibility(View.VISIBLE);
            binding.dialogDiagramAddLayout2Line1.setVisibility(View.INVISIBLE);
            binding.dialogDiagramAddLayout2Line2.setVisibility(View.INVISIBLE);
            binding.dialogDiagramAddLayout3Line1.setVisibility(View.INVISIBLE);
            binding.dialogDiagramAddLayout3Line2.setVisibility(View.INVISIBLE);
            binding.dialogDiagramAddLayout1Tv1.setTypeface(typefaceBold);
            binding.dialogDiagramAddLayout1Tv1.setSelected(true);
            binding.dialogDiagramAddLayout2Tv1.setTypeface(typefaceNormal);
            binding.dialogDiagramAddLayout2Tv1.setSelected(false);
            binding.dialogDiagramAddLayout2Tv2.setTypeface(typefaceNormal);
            binding.dialogDiagramAddLayout2Tv2.setSelected(false);
            binding.dialogDiagramAddLayout2Tv3.setTypeface(typefaceNormal);
            binding.dialogDiagramAddLayout2Tv3.setSelected(false);
            binding.dialogDiagramAddLayout3Tv1.setTypeface(typefaceNormal);
            binding.dialogDiagramAddLayout3Tv1.setSelected(false);

            // Collapsing the second option's sub-options here keeps them from staying open while
            // another option is chosen.
            binding.dialogDiagramAddLayout2DownIv.setImageResource(R.mipmap.b_icon_add_dialog_down);
            binding.dialogDiagramAddLayout2Tv2.setVisibility(View.GONE);
            binding.dialogDiagramAddLayout2Tv3.setVisibility(View.GONE);
        } else if (index == 2) {
            // Repeated taps on an open second option with a chosen sub-option are ignored, so the
            // user's pick between "2" and "3" is not reset to "2".
            if (binding.dialogDiagramAddLayout2Tv2.getVisibility() == View.VISIBLE &&
                    (binding.dialogDiagramAddLayout2Tv2.getTypeface() == typefaceBold
                            || binding.dialogDiagramAddLayout2Tv3.getTypeface() == typefaceBold)) {
                //do nothing: a sub-option is already selected
            } else {
                binding.dialogDiagramAddLayout1Line1.setVisibility(View.INVISIBLE);
                binding.dialogDiagramAddLayout1Line2.setVisibility(View.INVISIBLE);
                binding.dialogDiagramAddLayout2Line1.setVisibility(View.VISIBLE);
                binding.dialogDiagramAddLayout2Line2.setVisibility(View.VISIBLE);
                binding.dialogDiagramAddLayout3Line1.setVisibility(View.INVISIBLE);
                binding.dialogDiagramAddLayout3Line2.setVisibility(View.INVISIBLE);
                binding.dialogDiagramAddLayout1Tv1.setTypeface(typefaceNormal);
                binding.dialogDiagramAddLayout1Tv1.setSelected(false);
                binding.dialogDiagramAddLayout2Tv1.setTypeface(typefaceBold);
                binding.dialogDiagramAddLayout2Tv1.setSelected(true);
                binding.dialogDiagramAddLayout2Tv2.setTypeface(typefaceNormal);
                binding.dialogDiagramAddLayout2Tv2.setSelected(false);
                binding.dialogDiagramAddLayout2Tv3.setTypeface(typefaceNormal);
                binding.dialogDiagramAddLayout2Tv3.setSelected(false);
                binding.dialogDiagramAddLayout3Tv1.setTypeface(typefaceNormal);
                binding.dialogDiagramAddLayout3Tv1.setSelected(false);

                // From GONE, the sub-options open with the up arrow; otherwise they close with the
                // down arrow. Because an open state with a bold sub-option returns early above,
                // closing happens only when the sub-options are visible and neither is bold.
                if (binding.dialogDiagramAddLayout2Tv2.getVisibility() == View.GONE) {
                    binding.dialogDiagramAddLayout2DownIv.setImageResource(R.mipmap.b_icon_add_dialog_top);
                    binding.dialogDiagramAddLayout2Tv2.setVisibility(View.VISIBLE);
                    binding.dialogDiagramAddLayout2Tv3.setVisibility(View.VISIBLE);
                } else {
                    binding.dialogDiagramAddLayout2DownIv.setImageResource(R.mipmap.b_icon_add_dialog_down);
                    binding.dialogDiagramAddLayout2Tv2.setVisibility(View.GONE);
                    binding.dialogDiagramAddLayout2Tv3.setVisibility(View.GONE);
                }
                // This call runs the first sub-option case whether the list opened or closed, so
                // mSelectType becomes "2" and the header bolded above goes back to normal. For
                // example, a first tap on option 2 from option 1 opens the list with the first
                // sub-option bold, and confirm then reports "2".
                onClick(binding.dialogDiagramAddLayout2Tv2);
            }
        } else if (index == 3) {
            // The third option reports "4"; "3" belongs to the second sub-option.
            mSelectType = "4";
            binding.dialogDiagramAddLayout1Line1.setVisibility(View.INVISIBLE);
            binding.dialogDiagramAddLayout1Line2.setVisibility(View.INVISIBLE);
            binding.dialogDiagramAddLayout2Line1.setVisibility(View.INVISIBLE);
            binding.dialogDiagramAddLayout2Line2.setVisibility(View.INVISIBLE);
            binding.dialogDiagramAddLayout3Line1.setVisibility(View.VISIBLE);
            binding.dialogDiagramAddLayout3Line2.setVisibility(View.VISIBLE);
            binding.dialogDiagramAddLayout1Tv1.setTypeface(typefaceNormal);
            binding.dialogDiagramAddLayout1Tv1.setSelected(false);
            binding.dialogDiagramAddLayout2Tv1.setTypeface(typefaceNormal);
            binding.dialogDiagramAddLayout2Tv1.setSelected(false);
            binding.dialogDiagramAddLayout2Tv2.setTypeface(typefaceNormal);
            binding.dialogDiagramAddLayout2Tv2.setSelected(false);
            binding.dialogDiagramAddLayout2Tv3.setTypeface(typefaceNormal);
            binding.dialogDiagramAddLayout2Tv3.setSelected(false);
            binding.dialogDiagramAddLayout3Tv1.setTypeface(typefaceBold);
            binding.dialogDiagramAddLayout3Tv1.setSelected(true);

            binding.dialogDiagramAddLayout2DownIv.setImageResource(R.mipmap.b_icon_add_dialog_down);
            binding.dialogDiagramAddLayout2Tv2.setVisibility(View.GONE);
            binding.dialogDiagramAddLayout2Tv3.setVisibility(View.GONE);
        }
    }

    /**
     * Resets the selection to option 1, which also collapses the sub-options.
     */
    private void refreshView() {
        setSelectLayout(1);
    }

    @Override
    public void show() {
        // super.show() comes first because on the first show it creates the dialog and runs
        // onCreate, which builds binding. refreshView then resets on every later show too, so an
        // earlier pick does not carry over.
        super.show();
        refreshView();
    }

    /**
     * Also public for direct assignment. It may stay null, in which case both buttons just
     * dismiss.
     */
    public OnClickListener onClickListener;

    /**
     * Because this interface is declared inside the class, it hides
     * DialogInterface.OnClickListener inherited through Dialog, so the bare name here means this
     * interface and not the View.OnClickListener the class implements.
     */
    public interface OnClickListener {
        void onConfirmClick(String selectType);

        void onCancelClick();
    }

    /**
     * Returns this so the listener can be set in the same expression that creates the dialog.
     */
    public AddDiagramDialog setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }
}
