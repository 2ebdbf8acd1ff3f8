package lib.module.fonts;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the font pack screens: the app's screen base (ads, getApiService) plus the query
 * parameters sent with the font pack list request.
 */
public class BaseActivity extends ui.base.BaseActivity {

    /**
     * Extra query parameters of ApiService.getListFontPacks; the app id goes on its own, so none
     * are needed.
     */
    public Map<String, String> getRequestParam() {
        return new HashMap<>();
    }
}
