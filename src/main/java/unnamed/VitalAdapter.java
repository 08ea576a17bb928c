/*
 * Drives a one-row vital-signs form. Text watchers attached in onBindViewHolder write each parsed
 * field into the adapter's double fields, and height or weight edits recompute BMI into the label.
 * The row's button calls validateAndSubmit, which runs six checks in order and shows the first
 * failure in a dialog. When all checks pass, buildPayload joins the values with the current user's
 * profile and app settings, and postVitals hands the JSON to VitalSubmitTask. The view holder's
 * constructor fills lableBMI and mButton, which updateBmi and the click path rely on.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import germs.sifrnet.clinicmobileapp.MyApplication;
import germs.sifrnet.clinicmobileapp.R;
import germs.sifrnet.clinicmobileapp.vital.VitalActivity;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single-row form for entering vital signs; it keeps the parsed value of each field (0 when
 * empty) and computes BMI from height and weight.
 */
public class VitalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Each value is 0 until its field holds text, and 0 again once the field is cleared;
     * validationMessage treats 0 as not entered.
     */
    public double glucose = 0;
    public double systolic = 0;
    public double diastolic = 0;
    public double pulse = 0;
    public double height = 0;
    public double weight = 0;
    /**
     * Kept at 0 whenever height or weight is outside the range updateBmi accepts, and sent
     * unchanged in the payload.
     */
    public double bmi = 0;
    /**
     * A weak reference, so the adapter does not keep the activity alive; get may return null once
     * the activity is gone.
     */
    public WeakReference<VitalActivity> activityRef;
    /**
     * Assigned by VitalViewHolder's constructor, so updateBmi needs a holder to have been created
     * first.
     */
    public TextView lableBMI;
    public VitalListener listener;
    public MaterialButton mButton;

    public VitalAdapter(VitalActivity activity, VitalListener listener) {
        this.activityRef = new WeakReference<>(activity);
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vital, parent, false);
        return new VitalViewHolder(view);


    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only position 0 exists, matching getItemCount, so every watcher is wired here.
        switch (position) {
            case 0:
                VitalViewHolder vh = (VitalViewHolder) holder;
                // One length filter array is shared by the five whole-number fields; the glucose
                // field is left without it.
                InputFilter[] correctValueFilters = new InputFilter[1];
                // Numeric fields are limited to 3 digits, which caps them at 999.
                correctValueFilters[0] = new InputFilter.LengthFilter(3);

                vh.input1a.setInputType(InputType.TYPE_CLASS_NUMBER);
                vh.input1a.setFilters(correctValueFilters);
                vh.input1a.addTextChangedListener(new EditTextWatcher(vh.input1a) {
                    @Override
                    public void onTextUpdated(TextView view, String text) {
                        // Clearing a field resets its value to 0, "not entered".
                        if (view.getText() != null && view.getText().length() > 0) {
                            systolic = Double.parseDouble(view.getText().toString());
                        } else {
                            systolic = 0;
                        }
                    }
                });

                vh.input1b.setInputType(InputType.TYPE_CLASS_NUMBER);
                vh.input1b.setFilters(correctValueFilters);
                vh.input1b.addTextChangedListener(new EditTextWatcher(vh.input1b) {
                    @Override
                    public void onTextUpdated(TextView view, String text) {
                        if (view.getText() != null && view.getText().length() > 0) {
                            diastolic = Double.parseDouble(view.getText().toString());
                        } else {
                            diastolic = 0;
                        }
                    }
                });

                vh.input2.setInputType(InputType.TYPE_CLASS_NUMBER);
                vh.input2.setFilters(correctValueFilters);
                vh.input2.addTextChangedListener(new EditTextWatcher(vh.input2) {
                    @Override
                    public void onTextUpdated(TextView view, String text) {
                        if (view.getText() != null && view.getText().length() > 0) {
                            pulse = Double.parseDouble(view.getText().toString());
                        } else {
                            pulse = 0;
                        }
                    }
                });

                // The only field that allows a decimal point, so a value such as 5.6 can be
                // stored.
                vh.input3.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
                vh.input3.addTextChangedListener(new SimpleInputWatcher(vh.input3) {
                    @Override
                    public void onValueChanged(TextInputEditText view, String text) {
                        if (view.getText() != null && view.getText().length() > 0) {
                            try {
                                // If parsing fails, glucose keeps its previous value and is not
                                // reset to 0.
                                glucose = Double.parseDouble(view.getText().toString());
                            } catch (NumberFormatException e) {
                                // incomplete decimal input such as "."
                            }
                        } else {
                            glucose = 0;
                        }
                    }
                });

                vh.input4.setInputType(InputType.TYPE_CLASS_NUMBER);
                vh.input4.setFilters(correctValueFilters);
                vh.input4.addTextChangedListener(new EditTextWatcher(vh.input4) {
                    @Override
                    public void onTextUpdated(TextView view, String text) {
                        if (view.getText() != null && view.getText().length() > 0) {
                            height = Double.parseDouble(view.getText().toString());
                            // Every height keystroke recomputes BMI, so the label follows partial
                            // input: typing 170 passes through 1 and 17 first.
                            updateBmi();
                        } else {
                            height = 0;
                            updateBmi();
                        }
                    }
                });

                vh.input5.setInputType(InputType.TYPE_CLASS_NUMBER);
                vh.input5.setFilters(correctValueFilters);
                vh.input5.addTextChangedListener(new EditTextWatcher(vh.input5) {
                    @Override
                    public void onTextUpdated(TextView view, String text) {
                        if (view.getText() != null && view.getText().length() > 0) {
                            weight = Double.parseDouble(view.getText().toString());
                            updateBmi();
                        } else {
                            weight = 0;
                            updateBmi();
                        }
                    }
                });

                break;
        }
    }

    /**
     * Returns null when MyApplication has no current user. Otherwise every numeric field is sent,
     * with 0 for any field left empty.
     */
    public final JSONObject buildPayload() {
        ProfileItem profile = MyApplication.copyCurrentUser();
        if (profile == null) {
            return null;
        }
        JSONObject payload = new JSONObject();
        try {
            payload.put("Glucose", glucose);
            payload.put("BloodPressure1", systolic);
            payload.put("BloodPressure2", diastolic);
            payload.put("PulseRate", pulse);
            payload.put("Height", height);
            payload.put("Weight", weight);
            payload.put("BMI", bmi);
            payload.put("type", "Vital");
            payload.put("clinic_id", profile.getBirthDate());
            payload.put("patient_name", profile.getFirstName());
            payload.put("patient_id", profile.getLastName());
            payload.put("os", "android");
            payload.put("version", "29");
            payload.put("lang", MyApplication.getLanguageCode());
            payload.put("token", MyApplication.getFcmToken());
            payload.put("clinic_name", "" + profile.getRelation());
        } catch (JSONException e) {
            // A failed put is only printed, and the partly filled object is still returned.
            e.printStackTrace();
        }
        return payload;
    }

    /**
     * قيمة مؤشر كتلة الجسم
     */
    public final void updateBmi() {
        // Height is taken in cm and weight in kg; values outside (0, 400] and (0, 300] clear the
        // label and the BMI sent.
        if (height > 0
                && weight > 0
                && height <= 400
                && weight <= 300) {
            // Height in cm is squared, and the factor 10000 converts cm² to m², giving kg/m². For
            // example, 70 kg at 170 cm gives 70 / 170 / 170 × 10000 ≈ 24.22, shown as 24.2.
            bmi = (weight / height / height) * 10000;
            // String.format uses the default locale, so the decimal separator follows the device
            // setting.
            lableBMI.setText(String.format("%.1f", bmi));
        } else {
            // Resetting to 0 also keeps an out-of-range BMI out of the payload.
            bmi = 0;
            lableBMI.setText("");
        }
    }

    /**
     * ارسال البيانات الى الخادم
     *
     * @param payload البيانات
     */
    public final void postVitals(JSONObject payload) {
        VitalActivity activity = activityRef.get();
        new VitalSubmitTask(activity, payload).execute();
    }

    /**
     * التحقق من البيانات الصحيحة
     */
    public final String validationMessage(int index) {
        // Each index checks one rule and returns its message, or an empty string when the rule
        // passes. Indexes 0 to 4 are upper limits that ignore unset zeros, and index 5 rejects a
        // form with nothing entered.
        Activity activity = activityRef.get();
        if (index == 0) {
            // Example: a systolic value of 281 fails, and so does a diastolic value of 161.
            if (systolic > 0 && systolic > 280) {
                return activity.getString(R.string.MaxBloodPressure);
            } else if (diastolic > 0 && diastolic > 160) {
                return activity.getString(R.string.MaxBloodPressure);
            }
        }

        if (index == 1) {
            if (pulse > 0 && pulse > 300) {
                return activity.getString(R.string.MaxPulseRate);
            }
        }

        if (index == 2) {
            // Glucose over 50 is rejected; 50 itself passes.
            if (glucose > 0 && glucose > 50) {
                return activity.getString(R.string.MaxBloodGlucose);
            }
        }

        if (index == 3) {
            // Heights over 213 fail here, though updateBmi still computes BMI up to 400; so a
            // height of 250 shows a BMI but cannot be sent.
            if (height > 0 && height > 213) {
                return activity.getString(R.string.MaxHeight);
            }
        }

        if (index == 4) {
            if (weight > 0 && weight > 300) {
                return activity.getString(R.string.MaxWeight);
            }
        }

        if (index == 5) {
            // This check passes as soon as any one value is nonzero, for example a pulse of 72
            // alone.
            if (systolic == 0 && diastolic == 0 && pulse == 0 && glucose == 0 && height == 0 && weight == 0) {
                return activity.getString(R.string.PleaseEnterYourVitalDetails);
            }
        }
        return "";
    }

    /**
     * عند ضغط زر أرسال البيانات يتم تنفيذ هذا الإجراء
     */
    public final void validateAndSubmit() {
        Context context = activityRef.get();
        // The checks run in index order, 0 to 5, and the first non-empty message is shown. So a
        // systolic of 290 together with a pulse of 350 reports only the blood-pressure limit.
        for (int i = 0; i < 6; i++) {
            String message = validationMessage(i);
            if (message.length() > 0) {
                new ConfirmDialog().show(context, message);
                return;
            }
        }
        //إرسال البيانات إلى الخادم
        JSONObject payload = buildPayload();
        postVitals(payload);
    }

    @Override
    public int getItemCount() {
        // A single row holds the whole form.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        switch (position) {
            default:
                return 0;
        }
    }

    public interface VitalListener {
    }

    /**
     * The constructor also writes the adapter's lableBMI and mButton, so those fields point at the
     * views of the holder created most recently.
     */
    public class VitalViewHolder extends RecyclerView.ViewHolder {

        public TextInputEditText input1a;
        public TextInputEditText input1b;
        public TextInputEditText input2;
        public TextInputEditText input3;
        public TextInputEditText input4;
        public TextInputEditText input5;

        public VitalViewHolder(View itemView) {
            super(itemView);
            lableBMI = itemView.findViewById(R.id.lableBMI);

            input1a = itemView.findViewById(R.id.input1a);
            input1b = itemView.findViewById(R.id.input1b);
            input2 = itemView.findViewById(R.id.input2);
            input3 = itemView.findViewById(R.id.input3);
            input4 = itemView.findViewById(R.id.input4);
            input5 = itemView.findViewById(R.id.input5);
            mButton = itemView.findViewById(R.id.mButton);
            // Clicking the row's button starts validation and, if every check passes, submission.
            mButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    validateAndSubmit();
                }
            });

        }
    }
}
