/*
 * Single shared dialog that walks the user through six tip layouts with a Next button and six page
 * dots. getInstance resets the progress state and creates a fresh dots array, so it must be called
 * before show, which fills that array. show builds the dialog only when none exists, then binds
 * the layouts and dots. Each click fades out the current layout and fades in the next one. The
 * sixth click marks the first run as done in GlobalPreferences and dismisses the dialog.
 */
package pl.ellabex.factory10urodziny.Dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.nineoldandroids.animation.Animator;

import pl.ellabex.factory10urodziny.Preferences.GlobalPreferences;
import pl.ellabex.factory10urodziny.R;
import pl.ellabex.factory10urodziny.Utils.CustomFontTextView;

public class DialogTips implements View.OnClickListener {

    private static DialogTips instance=null;
    private Context context;
    private Dialog dialog;
    private LinearLayout ll1,ll2,ll3,ll4,ll5,ll6;
    /**
     * Index of the tip being shown, from 0 to 5; reaching 6 closes the dialog.
     */
    private int tipNumber;
    /**
     * Gate that blocks clicks while a fade-out runs, so a fast double tap cannot skip a layout.
     */
    private boolean isAnimationEnded;

    /**
     * One dot per tip; the index matches tipNumber.
     */
    ImageView[] dots;

    public static DialogTips getInstance(){
        if (instance==null){
            instance=new DialogTips();
        }
        // Reset on every call, so a reopened dialog starts again at the first tip.
        instance.isAnimationEnded =true;
        instance.tipNumber=0;
        instance.dots=new ImageView[6];
        return instance;
    }

    public void show(Context context){
        // Built only once per dialog lifetime. The context is captured only here, and dismiss
        // clears the dialog, so the next show rebuilds it with its layouts in their initial state.
        if (dialog==null){
            dialog=new Dialog(context, R.style.DialogStatusBar);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.tips_layout);
            this.context=context;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }

            CustomFontTextView bNext = dialog.findViewById(R.id.bNext);
            bNext.setOnClickListener(this);
        }
        ll1= dialog.findViewById(R.id.llTips1);
        ll2= dialog.findViewById(R.id.llTips2);
        ll3= dialog.findViewById(R.id.llTips3);
        ll4= dialog.findViewById(R.id.llTips4);
        ll5= dialog.findViewById(R.id.llTips5);
        ll6= dialog.findViewById(R.id.llTips6);

        dots[0]= dialog.findViewById(R.id.dot1);
        dots[1]= dialog.findViewById(R.id.dot2);
        dots[2]= dialog.findViewById(R.id.dot3);
        dots[3]= dialog.findViewById(R.id.dot4);
        dots[4]= dialog.findViewById(R.id.dot5);
        dots[5]= dialog.findViewById(R.id.dot6);


        dialog.show();
    }

    public void dismiss() {
        if (dialog!=null){
            dialog.dismiss();
        }
        dialog=null;
    }

    @Override
    public void onClick(View v) {
        // Clicks that arrive before onAnimationEnd has set the flag again are ignored.
        if (isAnimationEnded) {
            isAnimationEnded =false;
            tipNumber++;
            switch (tipNumber){
                case 1:
                    changeTipLayouts(ll1,ll2);
                    break;
                case 2:
                    changeTipLayouts(ll2,ll3);

                    break;
                case 3:
                    changeTipLayouts(ll3,ll4);

                    break;
                case 4:
                    changeTipLayouts(ll4,ll5);
                    break;
                case 5:
                    changeTipLayouts(ll5,ll6);
                    break;
                // No animation is started here, so the flag stays false until getInstance resets
                // it.
                case 6:
                    GlobalPreferences.getInstance(context).setFirstRun(false);
                    dismiss();
                    break;
            }
            // After the last click, tipNumber is 6, so every dot ends up inactive.
            changeDotsState();

        }
    }

    private void changeDotsState() {

        for (ImageView dot:dots){
            dot.setImageResource(R.drawable.circle_unactive);
        }
        // Guard for tipNumber 6. For example, tipNumber 2 lights dot3.
        if (tipNumber>=0&&tipNumber<6) {
            dots[tipNumber].setImageResource(R.drawable.circle_active);
        }
    }


    private void changeTipLayouts(LinearLayout llOut, LinearLayout llIn){

        YoYo.with(Techniques.FadeOut)
                .duration(200)
                .withListener(replaceViewsListener(llOut,llIn))
                .playOn(llOut);
    }

    /**
     * Runs the swap only after the 200 ms fade-out ends, so the outgoing layout never disappears
     * mid-fade.
     */
    private Animator.AnimatorListener replaceViewsListener(final View viewGone , final View viewShow) {
        return new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                viewGone.setVisibility(View.GONE);
                viewShow.setVisibility(View.VISIBLE);
                YoYo.with(Techniques.FadeIn)
                        .duration(100)
                        .playOn(viewShow);
                // Clicks are re-enabled as soon as the 100 ms fade-in starts, not when it
                // finishes.
                isAnimationEnded =true;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        };
    }
}
