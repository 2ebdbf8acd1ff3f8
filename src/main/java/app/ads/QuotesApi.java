package app.ads;

import com.privoza.networklibs.core.network.NetResponse;
import com.jalberia.photoeditor.dorreto.model.Data;

import n.b;

/**
 * Two fixed endpoints without parameters, one for Vietnamese quotes and one for English.
 */
public interface QuotesApi {
    @n.q.d_2("App/Status/DorreTo_VI_SampleCo_Quotes.php")
    b<NetResponse<Data>> getVietnameseQuotes();

    @n.q.d_2("App/Status_Eng/DorreTo_En_SampleCo_Quotes.php")
    b<NetResponse<Data>> getEnglishQuotes();
}
