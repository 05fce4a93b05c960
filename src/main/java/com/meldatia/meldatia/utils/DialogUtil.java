/*
 * Builds, wires and shows four dialogs lazily. Each show method takes the dialog it returned on an
 * earlier call and builds a new one only when that argument is null. It then shows whichever
 * dialog it has and returns it for the caller to keep and pass back. Because wiring happens only
 * at build time, a reused dialog keeps the listeners, callbacks, message text and first radio
 * choice it was built with. The speed dialog reads and writes the stored play speed through
 * MeldaTiaSP. The time dialog turns its radio choice into a start and end string from Utils before
 * invoking the caller's callback.
 */
package com.meldatia.meldatia.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.meldatia.meldatia.R;
import com.meldatia.meldatia.activity.TrackActivity;
import com.meldatia.meldatia.dialog.ModifyDevNameDialog;

import org.feezu.liuli.timeselector.TimeSelector;

public class DialogUtil {
    /**
     * Invoked when the user taps continue in the week or alarm mode prompt, after that dialog has
     * been dismissed.
     */
    public interface ISetWeekModeOrAlarmModePromptDialogCallback {
        void onCallback();
    }

    /**
     * Receives a device name; ModifyDevNameDialog decides when it is invoked.
     */
    public interface IModifyDevNameCallback {
        void modifyDevNameCallback(String devName);
    }

    /**
     * Invoked after the chosen speed has been written to MeldaTiaSP, so the receiver can read the
     * new value back from there.
     */
    public interface IChooseTrackPlaySpeedDialogCallback {
        void onCallback();
    }

    /**
     * Receives the chosen range as compact server strings from Utils, for example yyyyMMdd0000 and
     * yyyyMMdd2359 for yesterday; both are null when no option is checked.
     */
    public interface IChooseTrackPlayTimeDialogCallback {
        void onCallback(String startTime, String endTime);
    }

    /**
     * Builds the rename dialog only when none is passed in, and attaches the callback at that
     * point, so a callback passed along with an existing dialog is ignored. The name field is
     * filled after show() on every call, reused dialog included, and the same instance is returned
     * for the next call.
     */
    public static ModifyDevNameDialog showModifyDevNameDialog(
            Activity owner,
            ModifyDevNameDialog modifyDevNameDialog,
            String devName,
            IModifyDevNameCallback callback) {
        if (modifyDevNameDialog == null) {
            modifyDevNameDialog = new ModifyDevNameDialog(owner, R.style.Dialog);
            modifyDevNameDialog.setIModifyDevNameCallback(callback);
        }

        modifyDevNameDialog.show();
        modifyDevNameDialog.setDevNameEtText(devName);
        return modifyDevNameDialog;
    }

    /**
     * Message and callback are applied only when the dialog is built, so passing an existing
     * dialog with a new message shows the old text and fires the old callback.
     */
    public static AlertDialog showSetWeekModeOrAlarmModePromptDialog(
            final Activity owner,
            AlertDialog setWeekModeOrAlarmModePromptDialog,
            String messge,
            final ISetWeekModeOrAlarmModePromptDialogCallback callback) {
        if (setWeekModeOrAlarmModePromptDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(owner, R.style.AlertDialog);

            // Inflated with a null root because the builder, not a parent view, hosts this layout.
            View view = LayoutInflater.from(owner).inflate(R.layout.dialog_set_week_mode_or_alarm_mode_prompt, null);

            TextView messageTV = (TextView) view.findViewById(R.id.dialog_set_week_mode_or_alarm_mode_prompt_message_tv);
            TextView cancelTV = (TextView) view.findViewById(R.id.dialog_set_week_mode_or_alarm_mode_prompt_cancel_tv);
            TextView continueTV = (TextView) view.findViewById(R.id.dialog_set_week_mode_or_alarm_mode_prompt_continue_tv);

            messageTV.setText(messge);

            builder.setView(view);

            // Created before the listeners are attached so both click handlers can close this
            // exact instance.
            final AlertDialog finalAlertDialog = builder.create();
            cancelTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finalAlertDialog.dismiss();
                }
            });

            continueTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissal comes first, so the callback always runs with this prompt already
                    // closed.
                    finalAlertDialog.dismiss();
                    if (callback != null) {
                        callback.onCallback();
                    }
                }
            });
            setWeekModeOrAlarmModePromptDialog = finalAlertDialog;
        }

        setWeekModeOrAlarmModePromptDialog.show();
        // The decor view background is made transparent after show() on every call, so the
        // window's default background does not appear behind the inflated layout.
        setWeekModeOrAlarmModePromptDialog.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        return setWeekModeOrAlarmModePromptDialog;
    }

    /**
     * Builds the speed picker on first use, with the button matching the stored speed pre-checked.
     * A reused dialog keeps whichever button was last checked, even if it was closed without
     * confirming.
     */
    public static AlertDialog showChooseTrackPlaySpeedDialog(
            final Activity owner,
            AlertDialog chooseTrackPlaySpeedDialog,
            final IChooseTrackPlaySpeedDialogCallback callback) {
        if (chooseTrackPlaySpeedDialog == null) {
            // Captured by the confirm listener, which writes through the same preferences wrapper
            // the initial selection was read from.
            final MeldaTiaSP meldaTiaSP = new MeldaTiaSP(owner);

            AlertDialog.Builder builder = new AlertDialog.Builder(owner, R.style.AlertDialog);

            View view = LayoutInflater.from(owner).inflate(R.layout.dialog_choose_track_play_speed, null);

            final RadioGroup speedRG = (RadioGroup) view.findViewById(R.id.speed_rg);

            int trackPlaySpeed = meldaTiaSP.getTrackPlaySpeed();
            // A stored value matching none of the five speed constants leaves no button checked.
            if (trackPlaySpeed == TrackActivity.SPEED_TYPE_VERY_SLOW) {
                speedRG.check(R.id.very_slow_rb);
            } else if (trackPlaySpeed == TrackActivity.SPEED_TYPE_SLOW) {
                speedRG.check(R.id.slow_rb);
            } else if (trackPlaySpeed == TrackActivity.SPEED_TYPE_GENERAL) {
                speedRG.check(R.id.general_rb);
            } else if (trackPlaySpeed == TrackActivity.SPEED_TYPE_FAST) {
                speedRG.check(R.id.fast_rb);
            } else if (trackPlaySpeed == TrackActivity.SPEED_TYPE_VERY_FAST) {
                speedRG.check(R.id.very_fast_rb);
            }

            TextView confirmTV = (TextView) view.findViewById(R.id.dialog_choose_track_play_speed_confirm_tv);

            builder.setView(view);

            final AlertDialog finalAlertDialog = builder.create();

            confirmTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finalAlertDialog.dismiss();
                    // Maps the checked button back to its speed constant. With nothing checked,
                    // getCheckedRadioButtonId returns -1, so no value is written but the callback
                    // still fires.
                    if (speedRG.getCheckedRadioButtonId() == R.id.very_slow_rb) {
                        meldaTiaSP.setTrackPlaySpeed(TrackActivity.SPEED_TYPE_VERY_SLOW);
                    } else if (speedRG.getCheckedRadioButtonId() == R.id.slow_rb) {
                        meldaTiaSP.setTrackPlaySpeed(TrackActivity.SPEED_TYPE_SLOW);
                    } else if (speedRG.getCheckedRadioButtonId() == R.id.general_rb) {
                        meldaTiaSP.setTrackPlaySpeed(TrackActivity.SPEED_TYPE_GENERAL);
                    } else if (speedRG.getCheckedRadioButtonId() == R.id.fast_rb) {
                        meldaTiaSP.setTrackPlaySpeed(TrackActivity.SPEED_TYPE_FAST);
                    } else if (speedRG.getCheckedRadioButtonId() == R.id.very_fast_rb) {
                        meldaTiaSP.setTrackPlaySpeed(TrackActivity.SPEED_TYPE_VERY_FAST);
                    }

                    // Runs after the write, so the receiver sees the new speed in MeldaTiaSP.
                    if (callback != null) {
                        callback.onCallback();
                    }
                }
            });

            chooseTrackPlaySpeedDialog = finalAlertDialog;
        }

        chooseTrackPlaySpeedDialog.show();
        chooseTrackPlaySpeedDialog.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        return chooseTrackPlaySpeedDialog;
    }

    /**
     * Builds the range picker on first use: three preset days plus a custom option that reveals
     * two tappable time fields, each backed by its own TimeSelector.
     */
    public static AlertDialog showChooseTrackPlayTimeDialog(
            final Activity owner,
            AlertDialog chooseTrackPlayTimeDialog,
            final IChooseTrackPlayTimeDialogCallback callback) {
        if (chooseTrackPlayTimeDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(owner, R.style.AlertDialog);
            View view = LayoutInflater.from(owner).inflate(R.layout.dialog_choose_track_play_time, null);

            final LinearLayout timeLL = (LinearLayout) view.findViewById(R.id.time_ll);

            final RadioGroup timeRG = (RadioGroup) view.findViewById(R.id.time_rg);
            TextView confirmTV = (TextView) view.findViewById(R.id.dialog_choose_track_play_time_confirm_tv);
            TextView cancelTV = (TextView) view.findViewById(R.id.dialog_choose_track_play_time_cancel_tv);
            final TextView startTimeTV = (TextView) view.findViewById(R.id.start_time_tv);
            final TextView endTimeTV = (TextView) view.findViewById(R.id.end_time_tv);

            // The selector writes its result straight into the field. Confirm later slices that
            // text with formatTimeForSendToServer, so it must keep the yyyy-MM-dd HH:mm layout
            // that the range bounds given here also use.
            final TimeSelector startTimeSelector = new TimeSelector(owner, new TimeSelector.ResultHandler() {
                @Override
                public void handle(String time) {
                    Toast.makeText(owner, time, Toast.LENGTH_LONG).show();
                    startTimeTV.setText(time);
                }
            }, "1989-01-30 00:00", "2050-12-31 00:00");

            final TimeSelector endTimeSelector = new TimeSelector(owner, new TimeSelector.ResultHandler() {
                @Override
                public void handle(String time) {
                    Toast.makeText(owner, time, Toast.LENGTH_LONG).show();
                    endTimeTV.setText(time);
                }
            }, "1989-01-30 00:00", "2050-12-31 00:00");

            // Preset choices hide the custom fields with INVISIBLE, so the layout keeps their
            // space. Choosing custom resets them to midnight today and the current minute each
            // time, discarding earlier picks.
            timeRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (checkedId) {
                        case R.id.today_rb:
                        case R.id.yesterday_rb:
                        case R.id.day_before_yesterday_rb:
                            timeLL.setVisibility(View.INVISIBLE);
                            break;
                        case R.id.custom_rb:
                            startTimeTV.setText(Utils.getCurrentTimeStart());
                            endTimeTV.setText(Utils.getCurrentTime());
                            timeLL.setVisibility(View.VISIBLE);
                            break;
                    }
                }
            });

            // Each field opens its own selector; both selectors are created once per dialog and
            // reused on every tap.
            endTimeTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    endTimeSelector.show();
                }
            });

            startTimeTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startTimeSelector.show();
                }
            });

            builder.setView(view);

            final AlertDialog finalAlertDialog = builder.create();

            // Cancel only closes the dialog and never calls back.
            cancelTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finalAlertDialog.dismiss();
                }
            });
            confirmTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both values stay null unless a callback exists and a known option is
                    // checked; nothing is computed when callback is null.
                    finalAlertDialog.dismiss();
                    String startTime = null;
                    String endTime = null;

                    if (callback != null) {
                        // Yesterday and the day before end at 2359, whereas today ends at the
                        // current minute via formatTodayEndForSendToServer.
                        if (timeRG.getCheckedRadioButtonId() == R.id.today_rb) {
                            startTime = Utils.formatTodayStartForSendToServer();
                            endTime = Utils.formatTodayEndForSendToServer();
                        } else if (timeRG.getCheckedRadioButtonId() == R.id.yesterday_rb) {
                            startTime = Utils.formatYesterdayStartForSendToServer();
                            endTime = Utils.formatYesterdayEndForSendToServer();
                        } else if (timeRG.getCheckedRadioButtonId() == R.id.day_before_yesterday_rb) {
                            startTime = Utils.formatDayBeforeYesterdayStartForSendToServer();
                            endTime = Utils.formatDayBeforeYesterdayEndForSendToServer();
                        } else if (timeRG.getCheckedRadioButtonId() == R.id.custom_rb) {
                            // Custom text in yyyy-MM-dd HH:mm form is trimmed and compacted to
                            // yyyyMMddHHmm; start is not compared against end.
                            startTime = Utils.formatTimeForSendToServer(startTimeTV.getText().toString().trim());
                            endTime = Utils.formatTimeForSendToServer(endTimeTV.getText().toString().trim());
                        }

                        callback.onCallback(startTime, endTime);
                    }
                }
            });
            chooseTrackPlayTimeDialog = finalAlertDialog;
        }

        // Shown whether freshly built or reused, then returned so the caller can pass it back next
        // time.
        chooseTrackPlayTimeDialog.show();
        chooseTrackPlayTimeDialog.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        return chooseTrackPlayTimeDialog;
    }
}
