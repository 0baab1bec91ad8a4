/*
 * Turns the phone's infrared emitter into a number pad of ten digit keys. onCreate converts each
 * stored hex code once, through hex2ir, into an IRCommand that holds a carrier frequency and a
 * microsecond pattern, and gives each key its own ClickListener. A tap either transmits through
 * ConsumerIrManager or shows yes/no and help dialogs, depending on static flags kept in
 * CRTLINFC_TATASky_TATASkyRemote1. Those flags are shared with that screen, and the dialog answers
 * change them for later taps. When the splash screen's isFromPlayStore flag is set, an adaptive
 * banner sized to the screen width is loaded into a container view.
 */
package com.elledex.tatskunisetremot.TATASKY;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.ConsumerIrManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.bumptech.glide.Glide;
import com.elledex.tatskunisetremot.CRTLINFC_TATASky_CustomScrollView;
import com.elledex.tatskunisetremot.CRTLINFC_TATASky_SplashActivity;
import com.elledex.tatskunisetremot.R;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CRTLINFC_TATASky_Numberbuttons extends AppCompatActivity {

    ImageView btnFront;
    ImageView back;
    /**
     * Gives a 50 ms buzz on each transmitting tap, and a second buzz when there is no emitter or
     * sending throws.
     */
    Vibrator vibrator;
    private AdView adView;
    private ConsumerIrManager irManager;
    /**
     * Each code is a row of four-digit hex words. hex2ir skips the first word, reads the second as
     * the carrier divisor, drops the third and fourth, and treats every later word as a duration
     * counted in carrier periods. The codes are parsed only in onCreate, so a malformed one throws
     * there and the screen does not open.
     */
    private static final String CMD_TV_ONE = "0000 0072 0000 0019 0060 0020 0010 0011 0010 0011 0010 0020 0010 0020 0021 0011 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0011 0010 0010 0010 0010 0010 0010 0010 0011 0010 0010 0010 0010 0010 0010 0010 0010 0010 0011 0010 0011 0020 0B6D";
    private static final String CMD_TV_TWO = "0000 0072 0000 0019 0060 0020 0010 0011 0010 0011 0010 0020 0010 0020 0021 0011 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0011 0010 0010 0010 0010 0010 0010 0010 0011 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0020 0020 0010 0B5E";
    private static final String CMD_TV_THREE = "0000 0073 0000 0019 0060 0020 0010 0011 0010 0011 0010 0020 0010 0020 0021 0011 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0011 0010 0010 0010 0010 0010 0010 0010 0011 0010 0010 0010 0010 0010 0010 0010 0010 0010 0011 0020 0011 0010 0B6C";
    private static final String CMD_TV_FOUR = "0000 0073 0000 0019 0060 0020 0010 0010 0010 0010 0010 0020 0010 0020 0021 0011 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0011 0010 0010 0010 0010 0010 0010 0010 0011 0010 0010 0010 0010 0010 0010 0010 0010 0020 0020 0010 0010 0010 0B58";
    private static final String CMD_TV_FIVE = "0000 0073 0000 0018 0060 0020 0010 0011 0010 0011 0010 0020 0010 0020 0021 0011 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0011 0010 0010 0010 0010 0010 0010 0010 0011 0010 0010 0010 0010 0010 0010 0010 0010 0020 0020 0020 0B6C";
    private static final String CMD_TV_SIX = "0000 0073 0000 0019 0060 0020 0010 0010 0010 0010 0010 0020 0010 0020 0021 0011 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0011 0010 0010 0010 0010 0010 0010 0010 0011 0010 0010 0010 0010 0010 0010 0010 0010 0020 0010 0010 0020 0010 0B58";
    private static final String CMD_TV_SEVEN = "0000 0073 0000 0019 0060 0020 0010 0011 0010 0010 0010 0020 0010 0020 0021 0011 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0011 0010 0010 0010 0010 0010 0010 0010 0011 0010 0010 0010 0010 0010 0010 0010 0010 0020 0011 0010 0010 0010 0B6E";
    private static final String CMD_TV_EIGHT = "0000 0073 0000 0019 0060 0020 0010 0010 0010 0010 0010 0020 0010 0020 0021 0011 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0011 0010 0010 0010 0010 0010 0010 0010 0011 0010 0010 0010 0010 0010 0010 0020 0020 0010 0010 0010 0010 0010 0B5C";
    private static final String CMD_TV_NINE = "0000 0073 0000 0018 0060 0020 0010 0011 0010 0011 0010 0020 0010 0020 0021 0011 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0011 0010 0010 0010 0010 0010 0010 0010 0011 0010 0010 0010 0010 0010 0010 0020 0020 0010 0010 0020 0B71";
    private static final String CMD_TV_ZERO = "0000 0073 0000 001A 0060 0020 0010 0010 0010 0010 0010 0020 0010 0020 0021 0011 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0011 0010 0010 0010 0010 0010 0010 0010 0011 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0010 0B5A";

    /**
     * Set only on the banner path; no other code in this class reads it.
     */
    FrameLayout adContainerView;

    /**
     * Looks up the services and views, optionally starts the banner, wires the back and front
     * buttons, scrolls to the bottom, and attaches one prebuilt command to each digit key.
     * ConsumerIrManager needs API 19, hence the KITKAT requirement, which ClickListener.onClick
     * carries too.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @SuppressLint("WrongViewCast")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crtlinfc_tatasky_remote1_back);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // Looked up once here. ClickListener checks hasIrEmitter before each transmit, and catches
        // any exception the call throws.
        irManager = (ConsumerIrManager) getSystemService(Context.CONSUMER_IR_SERVICE);
        // Final so the posted Runnable below can read it.
        final CRTLINFC_TATASky_CustomScrollView scrollView = findViewById(R.id.ScrollView);
        back = findViewById(R.id.back);

        // The banner is built only when the splash screen set this flag; otherwise adView and
        // adContainerView stay null.
        if (CRTLINFC_TATASky_SplashActivity.isFromPlayStore) {
            loadAdaptiveBannerReBcTare();
        }

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onBackPressed, which here only calls the default, so the arrow acts
                // like the system back key.
                onBackPressed();
            }
        });


        btnFront = findViewById(R.id.btnFront);
        btnFront.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the other remote screen on top of this one; the extra carries that class's
                // name as a string.
                startActivity(new Intent(CRTLINFC_TATASky_Numberbuttons.this, CRTLINFC_TATASky_TATASkyRemote1.class).putExtra("name", "CRTLINFC_TATASky_TATASkyRemote1"));

            }
        });


        // Before the first layout pass the view may not have a bottom to scroll to, so this direct
        // call can do nothing. The posted fullScroll below runs after the pending layout and
        // reaches the end.
        scrollView.scrollTo(0, scrollView.getBottom());
        scrollView.post(new Runnable() {

            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        });

        scrollView.setEnableScrolling(true);

        // Each key gets its own listener bound to one IRCommand built here. The hex text is
        // therefore parsed once each time the screen is created, not on every tap, and a parse
        // failure in any of the ten codes throws out of onCreate.
        findViewById(R.id.stb_one).setOnClickListener(new ClickListener(hex2ir(CMD_TV_ONE)));
        findViewById(R.id.stb_two).setOnClickListener(new ClickListener(hex2ir(CMD_TV_TWO)));
        findViewById(R.id.stb_three).setOnClickListener(new ClickListener(hex2ir(CMD_TV_THREE)));
        findViewById(R.id.stb_four).setOnClickListener(new ClickListener(hex2ir(CMD_TV_FOUR)));
        findViewById(R.id.stb_five).setOnClickListener(new ClickListener(hex2ir(CMD_TV_FIVE)));
        findViewById(R.id.stb_six).setOnClickListener(new ClickListener(hex2ir(CMD_TV_SIX)));
        findViewById(R.id.stb_seven).setOnClickListener(new ClickListener(hex2ir(CMD_TV_SEVEN)));
        findViewById(R.id.stb_eight).setOnClickListener(new ClickListener(hex2ir(CMD_TV_EIGHT)));
        findViewById(R.id.stb_nine).setOnClickListener(new ClickListener(hex2ir(CMD_TV_NINE)));
        findViewById(R.id.stb_zero).setOnClickListener(new ClickListener(hex2ir(CMD_TV_ZERO)));

    }

    // Converts a Pronto hex code into a carrier frequency and a pulse pattern in microseconds.
    private IRCommand hex2ir(String cmd) {

        // A mutable copy is needed because header words are removed from the front, and a
        // fixed-size list from Arrays.asList would throw on remove. A code with fewer than four
        // words throws IndexOutOfBoundsException in the removals below.
        List<String> arr = new ArrayList<>(Arrays.asList(cmd.split(" ")));

        // The first word is discarded without being read.
        arr.remove(0);
        // The second word is the carrier divisor, read as hex, so 0064 gives 100.
        final int divisor = Integer.parseInt(arr.remove(0), 16);

        // The third and fourth words are dropped unread, so the pattern length is the number of
        // words left, not a value taken from these words.
        arr.remove(0);
        arr.remove(0);

        // Carrier in Hz comes from the divisor times 0.241246 µs. For a divisor of 100: 100 ×
        // 0.241246 = 24.1246, and 1000000 / 24.1246 truncates to 41451 Hz.
        int frequency = (int) (1000000 / (divisor * 0.241246));
        int patternLength = arr.size();
        int[] pattern = new int[patternLength];
        // Carrier period in whole microseconds. Integer division drops the fraction, so 1000000 /
        // 41451 gives 24 rather than about 24.12, and every duration below uses that rounded
        // value. A divisor of 4 or less pushes the frequency above 1000000, which makes the period
        // 0 and every duration 0.
        int period = 1000000 / frequency;
        for (int k = 0; k < arr.size(); ++k) {
            // Each word counts carrier periods. With a period of 24, the word 0010 (16) becomes 16
            // × 24 = 384 µs, and a word that is not valid hex throws NumberFormatException.
            pattern[k] = Integer.parseInt(arr.get(k), 16) * period;
        }

        // The frequency and pattern go to ConsumerIrManager.transmit unchanged.
        return new IRCommand(frequency, pattern);

    }

    /**
     * Pairs a carrier frequency in Hz with on/off durations in microseconds. Both fields are
     * final, and the array is stored as passed in.
     */
    private class IRCommand {
        private final int freq;
        private final int[] pattern;

        private IRCommand(int freq, int[] pattern) {
            this.freq = freq;
            this.pattern = pattern;
        }
    }

    /**
     * Binds one IRCommand to one key. Each tap reads the static flags of
     * CRTLINFC_TATASky_TATASkyRemote1 afresh, so answers given in dialogs here or on that screen
     * change what the next tap does.
     */
    private class ClickListener implements View.OnClickListener {

        private final IRCommand cmd;

        ClickListener(IRCommand cmd) {
            this.cmd = cmd;
        }

        /**
         * Tests the flags in a fixed order: isFirsttime, then isWork, then isNotWork. Only the
         * isWork branch transmits, and when all three flags are false the tap does nothing.
         */
        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        @Override
        public void onClick(View v) {

            // First tap: asks whether the remote works and sends nothing.
            if (CRTLINFC_TATASky_TATASkyRemote1.isFirsttime) {
                final Dialog dialog = new Dialog(CRTLINFC_TATASky_Numberbuttons.this, R.style.MaterialDialogSheet);

                // This sheet layout is reused for every yes/no question here, with yes_remote and
                // no_remote as its two answers.
                dialog.setContentView(R.layout.crtlinfc_tatasky_dialog); // your custom view.
                ImageView yes = dialog.findViewById(R.id.yes_remote);
                ImageView no = dialog.findViewById(R.id.no_remote);

                yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // isNotWork is set too, but isWork is tested before isNotWork, so later
                        // taps take the transmitting branch.
                        CRTLINFC_TATASky_TATASkyRemote1.isWork = true;
                        CRTLINFC_TATASky_TATASkyRemote1.isNotWork = true;
                        CRTLINFC_TATASky_TATASkyRemote1.isFirsttime = false;
                        dialog.cancel();
                    }
                });

                // A no clears isFirsttime and sets isNotWork but leaves isWork unchanged. It then
                // shows a follow-up chosen by testing notWork1st first and notWork1st2nd second.
                no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {


                        CRTLINFC_TATASky_TATASkyRemote1.isFirsttime = false;
                        CRTLINFC_TATASky_TATASkyRemote1.isNotWork = true;

                        dialog.cancel();


                        // notWork1st marks a one-time notice. It is cleared right after the notice
                        // is shown, so the next failure goes on to the notWork1st2nd test.
                        if (CRTLINFC_TATASky_TATASkyRemote1.notWork1st) {

                            final Dialog dialog1 = new Dialog(CRTLINFC_TATASky_Numberbuttons.this);
                            dialog1.setContentView(R.layout.crtlinfc_tatasky_popup_one); // your custom view.
                            dialog1.show();

                            ImageView gotIt = dialog1.findViewById(R.id.btnGotit);

                            gotIt.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog1.dismiss();

                                }
                            });

                            CRTLINFC_TATASky_TATASkyRemote1.notWork1st = false;

                            // The transparent window background lets only the layout's own drawing
                            // show around the popup.
                            dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        } else if (CRTLINFC_TATASky_TATASkyRemote1.notWork1st2nd) {

                            // Second question: yes sets isWork, and no leads to the animated help
                            // popup.
                            final Dialog dialog1 = new Dialog(CRTLINFC_TATASky_Numberbuttons.this, R.style.MaterialDialogSheet);

                            dialog1.setContentView(R.layout.crtlinfc_tatasky_dialog); // your custom view.
                            ImageView yes = dialog1.findViewById(R.id.yes_remote);
                            ImageView no = dialog1.findViewById(R.id.no_remote);

                            yes.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // isNotWork stays true here, which has no effect because
                                    // isWork is tested first.
                                    CRTLINFC_TATASky_TATASkyRemote1.isWork = true;
                                    dialog1.cancel();
                                }
                            });
                            no.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // This dialog1 shadows the sheet declared outside the
                                    // listener. Every dialog1 in this listener, including the
                                    // background call near its end, therefore refers to the help
                                    // popup, not the yes/no sheet.
                                    final Dialog dialog1 = new Dialog(CRTLINFC_TATASky_Numberbuttons.this);
                                    dialog1.setContentView(R.layout.crtlinfc_tatasky_popup_gif); // your custom view.
                                    dialog1.show();

                                    ImageView gif = dialog1.findViewById(R.id.setting_gif);
                                    // Glide loads the raw resource as an animated GIF into the
                                    // popup's ImageView.
                                    Glide.with(CRTLINFC_TATASky_Numberbuttons.this).asGif().load(R.raw.setting_small).into(gif);
                                    // After 4000 ms the help popup is replaced by a second popup.
                                    // The no-argument Handler uses the looper of the thread
                                    // running this click callback.
                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                            // Nothing is shown once the screen has been destroyed
                                            // (left with back, or recreated): a dialog can't be
                                            // shown on it then.
                                            if (isDestroyed()) return;

                                            // dialog1 here still means the help popup captured
                                            // from the listener. The declaration on the next line
                                            // shadows it only from that point on, so the new popup
                                            // does not dismiss itself.
                                            dialog1.dismiss();
                                            final Dialog dialog1 = new Dialog(CRTLINFC_TATASky_Numberbuttons.this);
                                            dialog1.setContentView(R.layout.crtlinfc_tatasky_popup_ops); // your custom view.
                                            dialog1.show();

                                            ImageView ok = dialog1.findViewById(R.id.btnOk);

                                            ok.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    dialog1.dismiss();

                                                }
                                            });

                                            dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


                                        }
                                    }, 4000);

                                    // This flag is cleared on "no" only. A "yes" leaves
                                    // notWork1st2nd set and sets isWork, so later taps transmit.
                                    CRTLINFC_TATASky_TATASkyRemote1.notWork1st2nd = false;
                                    dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));





                                }
                            });
                            // The sheet is shown only after both of its listeners are attached.
                            dialog1.show();

                        } else {

                            // Reached when both notice flags are already false at the first no. It
                            // shows the same yes/no sheet, where yes sets isWork.
                            final Dialog dialog1 = new Dialog(CRTLINFC_TATASky_Numberbuttons.this, R.style.MaterialDialogSheet);

                            dialog1.setContentView(R.layout.crtlinfc_tatasky_dialog); // your custom view.
                            ImageView yes = dialog1.findViewById(R.id.yes_remote);
                            ImageView no = dialog1.findViewById(R.id.no_remote);

                            yes.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    CRTLINFC_TATASky_TATASkyRemote1.isWork = true;
                                    dialog1.cancel();
                                }
                            });
                            no.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Same help sequence as in the second question: animation for
                                    // 4000 ms, then the second popup with an OK button.
                                    final Dialog dialog1 = new Dialog(CRTLINFC_TATASky_Numberbuttons.this);
                                    dialog1.setContentView(R.layout.crtlinfc_tatasky_popup_gif); // your custom view.
                                    dialog1.show();

                                    ImageView gif = dialog1.findViewById(R.id.setting_gif);
                                    Glide.with(CRTLINFC_TATASky_Numberbuttons.this).asGif().load(R.raw.setting_small).into(gif);
                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                            if (isDestroyed()) return;

                                            dialog1.dismiss();
                                            final Dialog dialog1 = new Dialog(CRTLINFC_TATASky_Numberbuttons.this);
                                            dialog1.setContentView(R.layout.crtlinfc_tatasky_popup_ops); // your custom view.
                                            dialog1.show();

                                            ImageView ok = dialog1.findViewById(R.id.btnOk);

                                            ok.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    dialog1.dismiss();

                                                }
                                            });

                                            dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


                                        }
                                    }, 4000);

                                    // From now on the isNotWork branch skips its second question
                                    // and goes straight to its final sheet.
                                    CRTLINFC_TATASky_TATASkyRemote1.notWork1st2nd = false;
                                    dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


                                }
                            });
                            dialog1.show();

                        }

                    }
                });

                // Shows the first-time sheet after both of its answers are wired.
                dialog.show();
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            } else if (CRTLINFC_TATASky_TATASkyRemote1.isWork) {

                // The outer test was reached only with isFirsttime false, so this test passes
                // whenever this branch runs.
                if (!CRTLINFC_TATASky_TATASkyRemote1.isFirsttime) {

                    try {
                        // Shows the indicator, then queues mPowerLedOff on the handler kept by
                        // CRTLINFC_TATASky_TATASkyRemote1 to hide it after 1 ms, so it only
                        // flashes.
                        findViewById(R.id.stb_powerled).setVisibility(View.VISIBLE);
                        CRTLINFC_TATASky_TATASkyRemote1.mHandler.postDelayed(mPowerLedOff, 1);


                        // The 50 ms buzz is tap feedback and happens whether or not the send
                        // succeeds.
                        vibrator.vibrate(50);


                        // Logs the exact values that are sent, so they can be checked against
                        // hex2ir's arithmetic.
                        Log.d("Remote", "frequency: " + cmd.freq);
                        Log.d("Remote", "pattern: " + Arrays.toString(cmd.pattern));

                        // Without an emitter nothing is sent, and the phone buzzes a second time
                        // instead.
                        if (irManager.hasIrEmitter()) {
                            irManager.transmit(cmd.freq, cmd.pattern);
                        } else {
                            vibrator.vibrate(50);
                        }
                    } catch (Exception e) {
                        // Any exception from the steps above becomes one more buzz and is not
                        // reported further, so the tap never ends with an error dialog or crash
                        // from here.
                        vibrator.vibrate(50);
                    }
                }


            } else if (CRTLINFC_TATASky_TATASkyRemote1.isNotWork) {

                // Nothing is transmitted here. The same notice sequence as after the first-time no
                // runs, driven by notWork1st and then notWork1st2nd.
                if (CRTLINFC_TATASky_TATASkyRemote1.notWork1st) {
                    final Dialog dialog = new Dialog(CRTLINFC_TATASky_Numberbuttons.this);

                    dialog.setContentView(R.layout.crtlinfc_tatasky_popup_one); // your custom view.
                    dialog.show();

                    ImageView gotIt = dialog.findViewById(R.id.btnGotit);

                    gotIt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();

                        }
                    });

                    // Cleared after its listener is set, so this notice appears on only one
                    // failing tap.
                    CRTLINFC_TATASky_TATASkyRemote1.notWork1st = false;

                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                } else if (CRTLINFC_TATASky_TATASkyRemote1.notWork1st2nd) {

                    // Second question while isNotWork holds: yes switches to transmitting, and no
                    // shows the help sequence.
                    final Dialog dialog = new Dialog(CRTLINFC_TATASky_Numberbuttons.this, R.style.MaterialDialogSheet);

                    dialog.setContentView(R.layout.crtlinfc_tatasky_dialog); // your custom view.
                    ImageView yes = dialog.findViewById(R.id.yes_remote);
                    ImageView no = dialog.findViewById(R.id.no_remote);

                    yes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // This clears isNotWork and sets isWork, so later taps transmit.
                            CRTLINFC_TATASky_TATASkyRemote1.isNotWork = false;
                            CRTLINFC_TATASky_TATASkyRemote1.isWork = true;
                            dialog.cancel();
                        }
                    });

                    no.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Opens the animated help popup on top; the yes/no sheet is not
                            // referenced again in this listener.
                            final Dialog dialog1 = new Dialog(CRTLINFC_TATASky_Numberbuttons.this);
                            dialog1.setContentView(R.layout.crtlinfc_tatasky_popup_gif); // your custom view.
                            dialog1.show();

                            ImageView gif = dialog1.findViewById(R.id.setting_gif);
                            Glide.with(CRTLINFC_TATASky_Numberbuttons.this).asGif().load(R.raw.setting_small).into(gif);
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    // The delayed runnable checks this before building the second
                                    // popup, for the same reason as in the first-time sequence.
                                    if (isDestroyed()) return;

                                    dialog1.dismiss();
                                    final Dialog dialog1 = new Dialog(CRTLINFC_TATASky_Numberbuttons.this);
                                    dialog1.setContentView(R.layout.crtlinfc_tatasky_popup_ops); // your custom view.
                                    dialog1.show();

                                    ImageView ok = dialog1.findViewById(R.id.btnOk);

                                    ok.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            dialog1.dismiss();

                                        }
                                    });

                                    dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                }
                            }, 4000);

                            // Once this is cleared, each later failing tap while isNotWork holds
                            // skips the second question and reaches the final sheet, which asks
                            // the same question again.
                            CRTLINFC_TATASky_TATASkyRemote1.notWork1st2nd = false;
                            dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        }
                    });
                    dialog.show();

                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                } else {
                    // Both notice flags are used up. Each tap shows this sheet until a yes clears
                    // isNotWork.
                    final Dialog dialog = new Dialog(CRTLINFC_TATASky_Numberbuttons.this, R.style.MaterialDialogSheet);

                    dialog.setContentView(R.layout.crtlinfc_tatasky_dialog); // your custom view.
                    ImageView yes = dialog.findViewById(R.id.yes_remote);
                    ImageView no = dialog.findViewById(R.id.no_remote);

                    yes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // In this class, only the first-time answers set isNotWork, so after
                            // this yes it stays false unless the other screen sets it.
                            CRTLINFC_TATASky_TATASkyRemote1.isNotWork = false;
                            CRTLINFC_TATASky_TATASkyRemote1.isWork = true;
                            dialog.cancel();
                        }
                    });

                    no.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // Same help sequence as above; the sheet's state flags are not changed
                            // by a no here except notWork1st2nd.
                            final Dialog dialog1 = new Dialog(CRTLINFC_TATASky_Numberbuttons.this);
                            dialog1.setContentView(R.layout.crtlinfc_tatasky_popup_gif); // your custom view.
                            dialog1.show();

                            ImageView gif = dialog1.findViewById(R.id.setting_gif);
                            Glide.with(CRTLINFC_TATASky_Numberbuttons.this).asGif().load(R.raw.setting_small).into(gif);
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    if (isDestroyed()) return;

                                    dialog1.dismiss();
                                    final Dialog dialog1 = new Dialog(CRTLINFC_TATASky_Numberbuttons.this);
                                    dialog1.setContentView(R.layout.crtlinfc_tatasky_popup_ops); // your custom view.
                                    dialog1.show();

                                    ImageView ok = dialog1.findViewById(R.id.btnOk);

                                    ok.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            dialog1.dismiss();

                                        }
                                    });

                                    dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


                                }
                            }, 4000);

                            dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                            // notWork1st2nd was already false when this branch was chosen, so this
                            // store repeats that value.
                            CRTLINFC_TATASky_TATASkyRemote1.notWork1st2nd = false;

                        }
                    });
                    dialog.show();

                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
            }
        }

    }

    /**
     * Posted by the transmit path right after it shows the indicator; it looks the view up by id
     * on each run.
     */
    public Runnable mPowerLedOff = new Runnable() {
        public void run() {
            findViewById(R.id.stb_powerled).setVisibility(View.INVISIBLE);
        }

    };

    /**
     * Only delegates to the default, which finishes the screen; the back arrow calls this method
     * directly.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The view is added to its container first. The unit ID is set here because loadAdaptiveBanner
     * issues the request, and an AdView needs its unit ID before it loads.
     */
    private void loadAdaptiveBannerReBcTare() {
        // Create an AdView and set the ad unit ID on it.
        adContainerView = findViewById(R.id.ad_view_container);
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.tatre_rebc_baner));
        adContainerView.addView(adView);
        loadAdaptiveBanner();
    }


    private void loadAdaptiveBanner() {

        // The size is set before loadAd, because an AdView needs both its size and its unit ID
        // before a request.
        AdSize adSize = getAdSize();
        // Set the adaptive ad size on the ad view.
        adView.setAdSize(adSize);

        // Start loading the ad in the background.
        adView.loadAd(ConsentSDK.getAdRequest(this));


    }


    /**
     * Width in density-independent pixels of the full display, truncated. For example, 1080 px at
     * density 2.75 gives 392.7, cast to 392, and the adaptive size then picks a height for that
     * width in the current orientation.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;


        // The cast truncates and does not round, so the requested width never exceeds the display
        // width in dp.
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);


    }
}
