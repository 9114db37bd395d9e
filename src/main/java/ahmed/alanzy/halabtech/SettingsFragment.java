/*
 * Builds a settings screen from an XML preference resource and attaches behaviour to preferences
 * it looks up by key: rate, email, policy, switchRss and about. Clicks either launch other apps
 * through intents (a store listing, an email chooser) or show alert dialogs (a fixed policy text,
 * an HTML about text). A toast reports when no app can handle the intent. The RSS switch schedules
 * or cancels a ServiceStarter alarm based on the switch's previous state, and it is removed from
 * its category when the push URL string resource is empty. All wiring happens once in onCreate,
 * and the listeners call getActivity() when they run, so they assume the fragment is still
 * attached at click time.
 */
package ahmed.alanzy.halabtech;

import ahmed.alanzy.halabtech.rss.ServiceStarter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.SwitchPreference;
import android.support.v4.preference.PreferenceFragment;
import android.text.Html;
import android.widget.Toast;

/**
 * Extends the support-library PreferenceFragment, so preferences come from an XML resource and are
 * looked up by their key strings.
 */
public class SettingsFragment extends PreferenceFragment {
    public static String SHOW_DIALOG = "show_dialog";
    AlertDialog dialog;
    Preference preferencepurchase;
    String menu;
    String start;
    /**
     * Instance flag read only at the end of onCreate. When it is true, the rate preference is
     * taken out of the "other" category after its click listener has already been attached. It is
     * false by default, so the rate entry stays visible.
     */
    boolean HIDE_RATE_MY_APP = false;

    /**
     * Each findPreference call returns null when the XML has no preference with that key. Every
     * key used below (rate, email, policy, switchRss, general, about, plus other when the rate
     * entry is hidden) must therefore exist in activity_settings, or the listener setup throws a
     * NullPointerException.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before any findPreference call, because the lookups only find preferences
        // that have already been inflated into the screen.
        addPreferencesFromResource(R.xml.activity_settings);

        Preference preferencerate = findPreference("rate");
        preferencerate.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // The store URI is built at click time from the running package name, so it always
                // points at this app's own listing.
                Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getActivity(), "Could not open Play Store",
                            Toast.LENGTH_SHORT).show();
                }
                // Returning true marks the click as handled, so the preference does no further
                // default processing.
                return true;
            }
        });

        Preference preferenceemail = findPreference("email");
        preferenceemail.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                try {
                    // ACTION_SEND with the message/rfc822 type narrows the chooser to apps that
                    // handle email. EXTRA_EMAIL must be a String array even when there is only one
                    // recipient, taken here from the myemail string resource.
                    Intent email = new Intent(Intent.ACTION_SEND);
                    email.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.myemail)});
                    email.putExtra(Intent.EXTRA_SUBJECT, "العنوان:");
                    email.putExtra(Intent.EXTRA_TEXT, "السلام عليكم:");
                    email.setType("message/rfc822");
                    startActivity(Intent.createChooser(email, "اختر تطبيق البريد"));
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "عدرا لا يوجد تطبيق بريد",
                            Toast.LENGTH_SHORT).show();
                }
                return true;
            }
        });

        Preference preferencepolicy = findPreference("policy");
        preferencepolicy.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                AlertDialog.Builder ab = new AlertDialog.Builder(getActivity());
                // The policy is one plain string with \n line breaks and is not run through
                // Html.fromHtml. URLs and quotation marks inside it therefore show as literal
                // text. Any change to the policy wording means editing this literal.
                ab.setMessage("" +
                        "\n" +
                        "Noor Soft  has adopted this privacy policy (“Privacy Policy”)" +
                        " to explain how Noor Soft collects, stores, and uses the information collected in connection with Noor Soft’s Services.\n" +
                        "BY INSTALLING, USING, REGISTERING TO OR OTHERWISE ACCESSING THE SERVICES, YOU AGREE TO THIS PRIVACY POLICY AND GIVE AN EXPLICIT AND INFORMED CONSENT " +
                        "TO THE PROCESSING OF YOUR PERSONAL DATA IN ACCORDANCE WITH THIS PRIVACY POLICY. IF YOU DO NOT AGREE TO THIS PRIVACY POLICY, PLEASE DO NOT INSTALL, " +
                        "USE, REGISTER TO OR OTHERWISE ACCESS THE SERVICES. " +
                        "Noor Soft reserves the right to modify this Privacy Policy at reasonable times, so please review it frequently. If Noor Soft makes material or significant changes to this Privacy Policy, " +
                        "Noor Soft may post a notice on Noor Soft’s website along with the updated Privacy Policy. Your continued use of Services will signify your acceptance of the changes to this Privacy Policy.\n" +
                        "Non-personal data\n" +
                        "For purposes of this Privacy Policy, “non-personal data” means information that does not directly identify you. The types of non-personal data Noor Soft may collect and use include, but are not limited to: application properties, including, but not limited to application name, package name and icon installed on your device. Your checkin (include like, recommendation) of a game will be disclosed to all Noor Soft users.\n" +
                        "Noor Soft may use and disclose to Noor Soft’s partners and contractors the collected non-personal data for purposes of analyzing usage of the Services, advertisement serving, managing and providing the Services and to further develop the Services and other Noor Soft services and products.\n" +
                        "You recognize and agree that the analytics companies utilized by Noor Soft may combine the information collected with other information they have independently collected from other services or products relating to your activities. These companies collect and use information under their own privacy policies.\n" +
                        "Personal Data\n" +
                        "For purposes of this Privacy Policy, “personal data” means personally identifiable information that specifically identifies you as an individual.\n" +
                        "Personal information collected by Noor Soft is information voluntarily provided to us by you when you create your account or change your account \n" +
                        "information. The information includes your facebook id, name, gender, location and your friends’id on facebook. Noor Soft also stores your game checkins, likes, dislikes, recommendations and messages.\n" +
                        "Noor Soft may use collected personal data for purposes of analyzing usage of the Services, providing customer and technical support, managing and providing Services (including managing advertisement serving) and to further develop the Services and other Noor Soft services and products. Noor Soft may combine non-personal data with personal data.\n" +
                        "Please note that certain features of the Services may be able to connect to your social networking sites to obtain additional information about you. In such cases, Noor Soft may be able to collect certain information from your social networking profile when your social networking site permits it, and when you consent to allow your social networking site to make that information available to Noor Soft. This information may include, but is not limited to, your name, profile picture, gender, user ID, email address, your country, your language, your time zone, the organizations and links on your profile page, the names and profile pictures of your social networking site “friends” and other information you have included in your social networking site profile. Noor Soft may associate and/or combine as well as use information collected by Noor Soft and/or obtained through such social networking sites in accordance with this Privacy Policy.\n" +
                        "Disclosure and Transfer of Personal Data\n" +
                        "Noor Soft collects and processes personal data on a voluntary basis and it is not in the business of selling your personal data to third parties." +
                        " Personal data may, however, occasionally be disclosed in accordance with applicable legislation and this Privacy Policy. " +
                        "Additionally, Noor Soft may disclose personal data to its parent companies and its subsidiaries in accordance with this Privacy Policy.\n" +
                        "Noor Soft may hire agents and contractors to collect and process personal data on Noor Soft’s behalf and in such cases such agents and " +
                        "contractors will be instructed to comply with our Privacy Policy and to use personal data only for the purposes for which the third party has been engaged by Noor Soft. " +
                        "These agents and contractors may not use your personal data for their own marketing purposes. Noor Soft may use third party service providers such as credit card processors, " +
                        "e-mail service providers, shipping agents, data analyzers and business intelligence providers. Noor Soft has the right to share your personal data as necessary for the aforementioned " +
                        "third parties to provide their services for Noor Soft. Noor Soft is not liable for the acts and omissions of these third parties, except as provided by mandatory law.\n" +
                        "Noor Soft may disclose your personal data to third parties as required by law enforcement or other government officials in connection with an " +
                        "investigation of fraud, intellectual property infringements, or other activity that is illegal or may expose you or" +
                        " Noor Soft to legal liability. Noor Soft may also disclose your personal data to third parties when Noor Soft has a reason to believe that a disclosure is necessary to address " +
                        "potential or actual injury or interference with Noor Soft’s rights, property, operations, users or others who may be harmed or may suffer loss or damage, or Noor Soft believes that such disclosure is " +
                        "necessary to protect Noor Soft ’s rights, combat fraud and/or comply with a judicial proceeding, court order, or legal process served on Noor Soft. To the extent " +
                        "permitted by applicable law, Noor Soft will make reasonable efforts to notify you of such disclosure through Noor Soft’s website or in another reasonable manner.\n" +
                        "Safeguards\n" +
                        "Noor Soft follows generally accepted industry standards and maintains reasonable safeguards to attempt to ensure the security, integrity and privacy of the information in Noor Soft’s possession. Only those persons with a need to process your personal data in connection with the fulfillment of their tasks in accordance with the purposes of this Privacy Policy and for the purposes of performing technical maintenance, have access to your personal data in Noor Soft’s possession. Personal data collected by Noor Soft is stored in secure operating environments that are not available to the public. To prevent unauthorized on-line access to personal data, Noor Soft maintains personal data behind a firewall-protected server. However, no system can be 100% secure and there is the possibility that despite Noor Soft’s reasonable efforts, there could be unauthorized access to your personal data. By using the Services, you assume this risk.\n" +
                        "Other\n" +
                        "Please be aware of the open nature of certain social networking and other open features of the Services Noor Soft may make available to you. You may choose to disclose data about yourself in the course of contributing user generated content to the Services. Any data that you disclose in any of these forums, blogs, chats or the like is public information, and there is no expectation of privacy or confidentiality. Noor Soft is not responsible for any personal data you choose to make public in any of these forums.\n" +
                        "If you are under 15 years of age or a minor in your country of residence, please ask your legal guardian’s permission to use or access the Services. Noor Soft takes children’s privacy seriously, and encourages parents and/or guardians to play an active role in their children's online experience at all times. Noor Soft does not knowingly collect any personal information from children below the aforementioned age and if Noor Soft learns that Noor Soft has inadvertently gathered personal data from children under the aforementioned age, Noor Soft will take reasonable measures to promptly erase such personal data from Noor Soft’s records.\n" +
                        "Noor Soft may store and/or transfer your personal data to its affiliates and partners in and outside of EU/EEA member states and the United States in accordance with mandatory legislation and this Privacy Policy. " +
                        "Noor Soft may disclose your personal data to third parties in connection with a corporate merger, consolidation, restructuring, the sale of substantially all of Noor Soft’s stock and/or assets or other corporate change, including, without limitation, during the course of any due diligence process provided, however, that this Privacy Policy shall continue to govern such personal data.\n" +
                        "Noor Soft regularly reviews its compliance with this Privacy Policy. If Noor Soft receives a formal written complaint from you, it is Noor Soft’s policy to attempt to contact you directly to address any of your concerns. Noor Soft will cooperate with the appropriate governmental authorities, including data protection authorities, to resolve any complaints regarding the collection, use, transfer or disclosure of personal data that cannot be amicably resolved between you and Noor Soft.\n" +
                        "3rd party services\n" +
                        "We use 3rd party services in our apps. These services collect usage data in compliance with their Privacy Policies. The services are described below.\n" +
                        "Advertising\n" +
                        "3rd party ad serving systems allow user data to be utilized for advertising communication purposes displayed in the form of banners and other advertisements on Noor Soft apps, possibly based on user interests.\n" +
                        "Admob\n" +
                        "We use Admob by Google as the main ad server. Please see Admob Privacy Policy – https://www.google.com/intl/en/policies/privacy/\n" +
                        "Analytics\n" +
                        "3rd party analytics services allow us to monitor and analyze app usage, better understand our audience and user behavior.\n" +
                        "Flurry\n" +
                        "We use Flurry Analytics to collect, monitor and analyze log data, including frequency of use, length of time spent in the app, in order to improve functionality and user-friendliness of our apps. Please see Flurry Privacy Policy – http://www.flurry.com/privacy-policy.html\n" +
                        "Google Analytics\n" +
                        "Google Analytics is an analysis service provided by Google Inc. Google utilizes the collected data to track and examine the use of Noor Soft Apps, to prepare reports on user activities and share them with other Google services. Google may use the data to contextualize and personalize the ads of its own advertising network. (http://www.google.com/intl/en/policies/privacy/)\n" +
                        "Children’s Online Privacy Protection Act Compliance\n" +
                        "We are in compliance with the requirements of COPPA, we do not collect any personal information from anyone under 13 years of age. Our products and services are all directed to people who are at least 13 years old or older.\n" +
                        "Contact Us");
                // A null listener on the positive button means tapping it only dismisses the
                // dialog. Each click builds and shows a new dialog, and no reference to it is
                // kept.
                ab.setPositiveButton(getResources().getString(R.string.ok), null);
                ab.setTitle("سياسة الخصوصية");
                ab.show();
                return true;
            }
        });

        // This is declared final so the anonymous change listener below can capture it. A single
        // ServiceStarter instance serves both the schedule and the cancel calls for the life of
        // this fragment instance.
        final ServiceStarter alarm = new ServiceStarter();
        Preference preferenceservice = findPreference("switchRss");
        // The switch is only offered when rss_push_url has a value. With an empty string resource,
        // the switch is removed from the "general" category, which assumes the XML places it
        // there.
        String push = getString(R.string.rss_push_url);
        if (push == null || push.equals("")) {
            PreferenceCategory general = (PreferenceCategory) findPreference("general");
            general.removePreference(preferenceservice);
        }

        // This listener is still attached when the switch was removed above. The preference object
        // exists either way, so the call does not fail, but the listener does not fire then.
        preferenceservice.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            @SuppressLint("CommitPrefEdits")
            public boolean onPreferenceChange(Preference preference, Object newvalue) {
                // isChecked() still reports the state before this change
                boolean switched = ((SwitchPreference) preference).isChecked();

                // Trace when the user turns the switch on: isChecked() returns false, so switched
                // is false and setAlarm runs. When the user turns it off: isChecked() returns true
                // and cancelAlarm runs. The newvalue argument is never read; the previous state
                // alone decides the branch.
                if (!switched) {
                    alarm.setAlarm(getActivity());
                } else {
                    alarm.cancelAlarm(getActivity());
                }
                // Returning true accepts the change, so the preference framework stores the new
                // checked state. Returning false would keep the switch unchanged even though the
                // alarm call has already run.
                return true;
            }
        });

        Preference preferenceabout = findPreference("about");
        preferenceabout.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                AlertDialog.Builder ab = new AlertDialog.Builder(getActivity());
                // The about text is parsed as HTML, unlike the policy text, so markup in the
                // about_text resource is rendered instead of shown as raw tags.
                ab.setMessage(Html.fromHtml(getResources().getString(R.string.about_text)));
                ab.setPositiveButton(getResources().getString(R.string.ok), null);
                ab.setTitle(getResources().getString(R.string.about_header));
                ab.show();
                return true;
            }
        });

        // This removal comes last, after the rate listener is attached, so hiding the entry only
        // detaches it from the "other" category and skips none of the setup above.
        if (HIDE_RATE_MY_APP) {
            PreferenceCategory other = (PreferenceCategory) findPreference("other");
            Preference preference = findPreference("rate");
            other.removePreference(preference);
        }
    }

    /**
     * This override is empty, so activity results delivered to this fragment are ignored, and the
     * superclass implementation is not called.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Only defers to the superclass. No fragment-specific teardown happens here, and the alarm set
     * through the RSS switch is left as it is when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
