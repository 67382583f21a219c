package component;

import com.galnolix.jaltero.data.model.Company;

import java.util.List;

import app.menu.CompanyMenu;

/**
 * The older home's company list for its company menu ({@link CompanyMenu}).
 */
public final class CompanyListDecorator {

    private CompanyListDecorator() {
    }

    /** Where the menu's companies come from, and what picking the entry does with them. */
    public interface CompanyProvider extends CompanyMenu.CompanyCallback {
        List<Company> loadCompanies();

        void onCompaniesLoaded(List<Company> companies);

        @Override
        default void onCompaniesSelected(List<Company> companies) {
            onCompaniesLoaded(companies);
        }
    }
}
