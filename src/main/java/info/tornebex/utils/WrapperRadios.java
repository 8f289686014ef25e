/*
 * Fetches pages of the radio list for one country through the shared wrapper base, which runs
 * queued tasks and reports through a MyOnEvent. The constructor adapts that callback to this
 * class's listener, casting the data to JsonData and dropping the offset. execute builds a task
 * from the filters and queues it, and doInBackGround turns each task into one API call.
 */
package info.tornebex.utils;

import com.ravencorp.ravenesslibrary.divers.MyWrapper;

import info.tornebex.objet.JsonData;

public class WrapperRadios extends MyWrapper {

    WsApi api;
    String codePays;
    String typeRadio;

    public interface OnEventDataReceived  {
        public void onGetData(JsonData u, boolean firstPage);
        public void onError(String errorMessage);
    }

    public WrapperRadios(WsApi a, String cl,String cp, MyOnEventLoading l, WrapperRadios.OnEventDataReceived onEvent) {
        super(l, new MyOnEvent() {

            @Override
            public void OnGetData(int newOffset, Object data, boolean firstPage) {
                onEvent.onGetData((JsonData) data, firstPage);
            }

            @Override
            public void OnError(String errorMessage, int newOffset) {
                onEvent.onError(errorMessage);
            }
        });
        api = a;
        codePays = cp;
        typeRadio = cl;
    }

    public void execute(int page, String search, int idFiltreCat, String genre_radio, String sort, String filtreLangue, String filtrePays) {

        // Nothing is queued while the country code is empty; setCodePays can supply it later.
        if(codePays.isEmpty() == false) {
            ObjTask t = new ObjTask();
            t.page = page;
            t.search = search;
            t.idFiltreCat = idFiltreCat;
            t.genre = genre_radio;
            t.sortOrder = sort;
            t.langue = filtreLangue;
            t.pays = filtrePays;
            addTask(t);
        }
    }

    @Override
    public Object doInBackGround(MyObjTask myObjTask) throws Exception {

        // Because of the cast, only tasks built by execute may reach this method. False is passed
        // here where the similar-radio search passes true.
        return api.getListRadio(codePays, myObjTask.getPage(), ((ObjTask)myObjTask).search, ((ObjTask)myObjTask).idFiltreCat, false, ((WrapperRadios.ObjTask) myObjTask).genre, ((WrapperRadios.ObjTask) myObjTask).sortOrder, ((WrapperRadios.ObjTask) myObjTask).langue, ((WrapperRadios.ObjTask) myObjTask).pays);
    }

    public void setCodePays(String s){
        codePays = s;
    }

    public class ObjTask extends MyObjTask {

        public int idFiltreCat;
        public String search;
        String genre;
        String sortOrder;
        String langue;
        String pays;

        @Override
        public boolean isDifferentAction(MyObjTask o){
            // Two tasks count as different when search, genre, language or country differ; sort
            // order and category id are not compared. Search, genre and language must be non-null,
            // while a null country matches only null.
            return !search.equals(((ObjTask) o).search) || !genre.equals(((ObjTask) o).genre) || !langue.equals(((ObjTask) o).langue) || !(pays == null ? ((ObjTask) o).pays == null : pays.equals(((ObjTask) o).pays));
        }
    }
}
