/*
 * Shows the links of the currently selected section as a list whose groups always stay expanded.
 * init reads the stored Sections records from Realm and uses only the first one. It picks the
 * section whose id is held in preferences and hands that section's links to SectionsAdapter.
 */
package cz.galrirex.denik.ui.main.toolbar.sections;

import android.view.View;
import android.widget.ExpandableListView;

import cz.galrirex.denik.R;
import cz.galrirex.denik.interfaces.AppPrefs_;
import cz.galrirex.denik.interfaces.OnBackPressedListener;
import cz.galrirex.denik.io.model.Section;
import cz.galrirex.denik.io.model.Sections;
import cz.galrirex.denik.ui.core.BaseFragment;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EFragment(R.layout.fragment_sections)
public class SectionsFragment extends BaseFragment implements OnBackPressedListener {

    @ViewById(R.id.listview)
    ExpandableListView listview;

    @Pref
    AppPrefs_ appPrefs;

    @AfterViews
    void init(){
        // When there are no Sections records or getSection returns null, no adapter is set and the
        // list stays empty. The group-click handler is installed in every case.
        List<Sections> sections = getRealm().where(Sections.class).findAll();
        if(!sections.isEmpty()){
            Section section = sections.get(0).getSection(appPrefs.selectedId().get());
            if(section != null){
                SectionsAdapter adapter = new SectionsAdapter(getContext(), section.getLinks());
                listview.setAdapter(adapter);
            }
        }

        // Groups stay expanded; consume clicks so they cannot collapse
        listview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });

    }

    /**
     * Has an empty body, so calling it has no effect. getBackPressedListener hands this fragment
     * out as the listener.
     */
    @Override
    public void backPressed() {

    }


    @Override
    public OnBackPressedListener getBackPressedListener() {
        return this;
    }
}
