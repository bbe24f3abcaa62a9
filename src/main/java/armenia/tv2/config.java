package armenia.tv2;

import adgate.AdGate;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.adcolony.sdk.AdColonyAdView;
import com.appnext.ads.fullscreen.RewardedVideo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The application: the settings of res/raw/settings.json and what both screens share, the menu
 * of sections, the exit and the ads.
 */
public class config extends Application {
    /** Set when the user confirmed leaving the app; screens that come back then finish. */
    static boolean exitRequested = false;
    JSONObject settings;
    String textPrimary;
    String textSecondary;
    /** 0 a button for each section, 1 a drawer list. */
    int menuStyle;
    boolean confirmExit;
    /** 0 no banner, else the network whose banner is shown: 1 Google, 2 Facebook, 3 AdColony. */
    int bannerMode;
    Section[] sections;
    int[] extraButtonIds;
    String appnextRewardedId;
    String extraRewardedId;
    String googleRewardedId;
    String facebookRewardedId;
    String startAppRewardedId;
    String otherRewardedId;

    static class Section {
        String title;
        String url;
        boolean hidden;

        /** What the lists show. */
        @Override
        public String toString() {
            return title;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // t_detalle reads the settings without loading them, so they are there from the start.
        loadSettings();
    }

    void loadSettings() {
        try (InputStream in = getResources().openRawResource(R.raw.settings)) {
            settings = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            textPrimary = settings.optString("textPrimary");
            textSecondary = settings.optString("textSecondary");
            menuStyle = settings.optInt("menuStyle");
            confirmExit = settings.optBoolean("confirmExit");
            bannerMode = settings.optInt("bannerMode");
            appnextRewardedId = settings.optString("appnextRewardedId");
            extraRewardedId = settings.optString("extraRewardedId");
            googleRewardedId = settings.optString("googleRewardedId");
            facebookRewardedId = settings.optString("facebookRewardedId");
            startAppRewardedId = settings.optString("startAppRewardedId");
            otherRewardedId = settings.optString("otherRewardedId");
            JSONArray list = settings.getJSONArray("sections");
            sections = new Section[list.length()];
            for (int i = 0; i < sections.length; ++i) {
                JSONObject o = list.getJSONObject(i);
                sections[i] = new Section();
                sections[i].title = o.getString("title");
                sections[i].url = o.getString("url");
                sections[i].hidden = o.optBoolean("hidden");
            }
            JSONArray names = settings.optJSONArray("extraButtons");
            extraButtonIds = new int[names == null ? 0 : names.length()];
            for (int i = 0; i < extraButtonIds.length; ++i) {
                // An unknown name gives 0, which the screens skip.
                extraButtonIds[i] = getResources().getIdentifier(names.getString(i), "id", getPackageName());
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("res/raw/settings.json", e);
        }
    }

    static String pickText(String a, String b) {
        return a == null || a.isEmpty() ? b : a;
    }

    /** Adds a button for each visible section to the menu, its view id the section's index. */
    int countMenuButtons(Activity activity) {
        if (menuStyle != 0) {
            return 0;
        }
        ViewGroup menu = (ViewGroup) activity.findViewById(R.id.menu);
        int count = 0;
        for (int i = 0; i < sections.length; ++i) {
            if (!sections[i].hidden) {
                Button button = new Button(activity);
                button.setId(i);
                button.setText(sections[i].title);
                menu.addView(button);
                count++;
            }
        }
        return count;
    }

    /** The visible sections whose titles hold the query, in any case, for a list. */
    ArrayAdapter<Section> listSections(Context context, String query) {
        String wanted = query.toLowerCase(Locale.ROOT);
        List<Section> shown = new ArrayList<>();
        for (Section s : sections) {
            if (!s.hidden && s.title.toLowerCase(Locale.ROOT).contains(wanted)) {
                shown.add(s);
            }
        }
        return new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, shown);
    }

    /** Lists the visible sections; a tap goes to the screen's onClick with the section's index as the view id. */
    void setupDrawer(final ListView list) {
        list.setAdapter(listSections(list.getContext(), ""));
        list.setOnItemClickListener((parent, view, position, id) -> {
            view.setId(Arrays.asList(sections).indexOf(parent.getItemAtPosition(position)));
            ((View.OnClickListener) list.getContext()).onClick(view);
        });
    }

    /** Where a tapped section or the exit button leads. */
    NavigationResult openSection(View v, Activity activity) {
        NavigationResult result = new NavigationResult();
        if (v.getId() == R.id.idaux9999) {
            result.finish = true;
            result.finishApp = true;
            return result;
        }
        result.intent = new Intent(activity, t_detalle.class);
        result.intent.putExtra("url", sections[v.getId()].url);
        result.intent.putExtra("idprod", (long) v.getId());
        // From the drawer the section replaces this screen; from a button it opens above it.
        result.finish = menuStyle == 1;
        result.forResult = !result.finish;
        return result;
    }

    static void showExitDialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.exit_question)
                .setPositiveButton(android.R.string.yes, (dialog, which) -> {
                    exitRequested = true;
                    activity.finish();
                })
                .setNegativeButton(android.R.string.no, null)
                .show();
    }

    /** The app is left: the next start begins anew and reloads the settings. */
    static void onExit(Activity activity) {
        exitRequested = false;
        ((config) activity.getApplicationContext()).settings = null;
    }

    static void onActivityResumed(Activity activity) {
        if (exitRequested) {
            activity.finish();
        }
    }

    static void onRewardEarned(Activity activity) {
        Toast.makeText(activity, R.string.reward_earned, Toast.LENGTH_SHORT).show();
    }

    void showEntryAds(Activity activity, boolean adEntrar, boolean fbEntrar) {
        if (adEntrar || fbEntrar) {
            AdGate.check();
        }
    }

    /** The banner of the network that bannerMode names, or null when there is none; both screens pass false as the flag, which changes nothing. */
    AdHolder loadBanners(Activity activity, boolean unused) {
        if (bannerMode == 0) {
            return null;
        }
        AdHolder holder = new AdHolder();
        if (bannerMode == 1) {
            holder.banner = new com.google.android.gms.ads.AdView();
        } else if (bannerMode == 2) {
            holder.bannerAd = new com.facebook.ads.AdView();
        } else {
            holder.adColonyView = new AdColonyAdView();
        }
        return holder;
    }

    /** After a failed Google video: loads the Appnext video where there is one. */
    boolean tryAppnextVideo(Activity activity, RewardedVideo video) {
        if (video == null) {
            return false;
        }
        video.loadAd();
        return true;
    }
}
