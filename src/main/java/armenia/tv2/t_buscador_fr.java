/*
 * Builds the section list the host screen shows. With a search intent it keeps only visible
 * sections whose titles contain the query; otherwise it keeps every visible section. A tap hands
 * the section's address and its index in config.sections to the host, which must implement
 * DetailListener.
 */
package armenia.tv2;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.util.Arrays;

/** The list of visible sections, or of those matching the search that started the screen. */
public class t_buscador_fr extends Fragment {
    public interface DetailListener {
        void openDetail(String url, long fileID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final config appConfig = (config) getActivity().getApplicationContext();
        Intent intent = getActivity().getIntent();
        String query = "";
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            query = intent.getStringExtra(SearchManager.QUERY);
        }
        ListView list = new ListView(getActivity());
        list.setAdapter(appConfig.listSections(getActivity(), query));
        list.setOnItemClickListener((parent, view, position, id) -> {
            // The index is counted in the full array, hidden sections included, not in the list:
            // if section 2 is hidden, tapping row 2 passes 3.
            config.Section s = (config.Section) parent.getItemAtPosition(position);
            ((DetailListener) getActivity()).openDetail(s.url, Arrays.asList(appConfig.sections).indexOf(s));
        });
        return list;
    }
}
