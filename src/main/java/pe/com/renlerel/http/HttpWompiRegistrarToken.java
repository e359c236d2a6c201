/*
 * Registers a payment card with an external tokenization service in two blocking Retrofit calls
 * and reports the outcome to a listener. doInBackground first fetches an acceptance token using
 * the configured public key and stores it on the card. It then posts the card's holder, number,
 * CVC and expiry to obtain a card token and its expiry, which are also written onto the card. Its
 * Boolean result is an error flag, not a success flag: false means the token was stored.
 * onPostExecute uses that flag to call either the OK callback with the mutated card or the error
 * callback with errorMessage, which doInBackground builds from status codes and error bodies.
 */
package pe.com.renlerel.http;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import pe.com.renlerel.async.CoroutineAsyncTask;
import pe.com.renlerel.bean.BeanWompiRegistrarTokenAcceptanceResponse;
import pe.com.renlerel.bean.BeanWompiRegistrarTokenRequest;
import pe.com.renlerel.bean.BeanWompiRegistrarTokenResponse;
import pe.com.renlerel.bean.wompi.BeanWompiCard;
import pe.com.renlerel.util.Parameters;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpWompiRegistrarToken extends CoroutineAsyncTask<Void, Boolean, Boolean> {
    private Context context;
    private OnAsyncRegistrarTokenWompi listener;

    /**
     * Card supplied by the caller; it is mutated in place with the acceptance token, card token
     * and expiry, and the same object is handed back on success.
     */
    private BeanWompiCard card;
    /**
     * Replaced from Parameters at the start of doInBackground before any request is built, so this
     * initial value is not used for the calls.
     */
    public String baseUrl= "https://secure.culqi.com/";
    /**
     * Used both as the argument of the acceptance call and as the Bearer token of the card call.
     */
    public String publicKey = "";
    /**
     * Starts empty and is shared between doInBackground and onPostExecute; a failing run that
     * never sets it reports an empty message, and the 403 branch appends to it rather than
     * replacing it.
     */
    public String errorMessage = "";


    /**
     * Callbacks for the two outcomes; onPostExecute calls exactly one of them per run, chosen by
     * the error flag.
     */
    public interface OnAsyncRegistrarTokenWompi{

        void subRegistrarTokenOkWompi(BeanWompiCard ioCard);

        void subRegistrarTokenErrorWompi(String message);
    }

    public HttpWompiRegistrarToken(Context context, OnAsyncRegistrarTokenWompi listener,
                                   BeanWompiCard ioCard){
        this.context = context;
        this.card = ioCard;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            // Both values are read on every run, so a changed configuration applies on the next
            // execution.
            this.baseUrl = Parameters.getWompiUrlBase(context);
            this.publicKey = Parameters.getWompiPublicKey(context);

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            STLogicRetrofit stLogicRetrofit = retrofit.create(STLogicRetrofit.class);

            Log.i(getClass().getSimpleName(), "Wompi.debug:[ "+false+"]");

            /*
             PRIMER SERVICIO PARA OBTENER ACEPTACION DE TARJETA
             */
            Map<String,String> headersAcceptance = new HashMap<>();
            headersAcceptance.put("Content-Type", "application/json; charset=utf-8");

            // The acceptance token is fetched first and stored on the card; the card request built
            // below copies only holder, CVC, expiry and number.
            Call<BeanWompiRegistrarTokenAcceptanceResponse> callRegistrarTokenAcceptance = stLogicRetrofit
                    .getAcceptanceTokenWompi(headersAcceptance,publicKey);

            Response<BeanWompiRegistrarTokenAcceptanceResponse> responseRegistrarTokenAcceptance =
                    callRegistrarTokenAcceptance.execute();

            if(!responseRegistrarTokenAcceptance.isSuccessful()){

                Log.e(getClass().getSimpleName(), "WompiAcceptance.Error");
                Log.e(getClass().getSimpleName(), "WompiAcceptance.code:[ "+responseRegistrarTokenAcceptance.code()+"]");
                Log.e(getClass().getSimpleName(), "WompiAcceptance.message:[ "+responseRegistrarTokenAcceptance.message()+"]");

                // 401 and 404 error bodies are parsed as the acceptance response type and their
                // error reason becomes the message; a body without an error object throws and ends
                // in the catch block's retry message.
                if(responseRegistrarTokenAcceptance.code() == 401 || responseRegistrarTokenAcceptance.code() == 404){
                    Gson gson = new Gson();
                    Type response = new TypeToken<BeanWompiRegistrarTokenAcceptanceResponse>(){}.getType();
                    BeanWompiRegistrarTokenAcceptanceResponse ioResponse = gson.fromJson(
                            responseRegistrarTokenAcceptance.errorBody().charStream(), response);

                    errorMessage = ioResponse.getError().getReason();
                } else if(responseRegistrarTokenAcceptance.code() >= 500 ){
                    errorMessage = "Lo sentimos, pero el registro no está disponible.";
                } else {
                    Log.e(getClass().getSimpleName(), "WompiAcceptance.body:[ "+responseRegistrarTokenAcceptance.errorBody().string()+"]");
                    errorMessage  = "Intente nuevamente";
                }
                // Any failed acceptance call ends the run here with true, so the card call is
                // never made.
                return true;
            } else {
                Log.i(getClass().getSimpleName(), "WompiAcceptance.code:[ "+responseRegistrarTokenAcceptance.code()+"]");
                // A successful code other than 200 or 201 is only logged, and the run continues to
                // the card call without setting an acceptance token.
                if(responseRegistrarTokenAcceptance.code() == 200 || responseRegistrarTokenAcceptance.code() == 201){


                    BeanWompiRegistrarTokenAcceptanceResponse ioBeanWompiRegistrarTokenAcceptanceResponse
                            = responseRegistrarTokenAcceptance.body();

                    card.setAcceptance(ioBeanWompiRegistrarTokenAcceptanceResponse
                            .getData()
                            .getPresigned_acceptance()
                            .getAcceptance_token());
                } else{
                    Log.i(getClass().getSimpleName(), "WompiAcceptance.ErrorCode:[ "+responseRegistrarTokenAcceptance.code()+"]");
                }
            }


            // Field names are remapped for the request: cvv becomes cvc, expiration_month becomes
            // exp_month, expiration_year becomes exp_year and card_number becomes number.
            BeanWompiRegistrarTokenRequest cardRequest = new BeanWompiRegistrarTokenRequest();
            cardRequest.setCard_holder(card.getCard_holder());
            cardRequest.setCvc(card.getCvv());
            cardRequest.setExp_month(card.getExpiration_month());
            cardRequest.setExp_year(card.getExpiration_year());
            cardRequest.setNumber(card.getCard_number());

            Map<String,String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json; charset=utf-8");
            headers.put("Authorization", "Bearer "+publicKey);
            Call<BeanWompiRegistrarTokenResponse> callRegistrarToken = stLogicRetrofit
                    .createTokenCardWompi(headers, cardRequest);
            Response<BeanWompiRegistrarTokenResponse> responseRegistrarToken =
                    callRegistrarToken.execute();

            if (responseRegistrarToken.isSuccessful()) {

                Log.i(getClass().getSimpleName(), "WompiCard.code:[ "+responseRegistrarToken.code()+"]");

                // Only 200 or 201 stores the token and returns false; another 2xx code is logged
                // and falls through to the final return true with errorMessage still holding its
                // earlier value.
                if(responseRegistrarToken.code() == 200 || responseRegistrarToken.code() == 201){

                    BeanWompiRegistrarTokenResponse ioBeanWompiRegistrarTokenResponse
                            = responseRegistrarToken.body();

                    // The card token is the id from the response data, and its expiry is copied as
                    // returned.
                    card.setToken(ioBeanWompiRegistrarTokenResponse.getData().getId());
                    card.setExpire_at(ioBeanWompiRegistrarTokenResponse.getData().getExpires_at());
                    return false;
                } else{
                    Log.i(getClass().getSimpleName(), "WompiCard.ErrorCode:[ "+responseRegistrarToken.code()+"]");
                }

            } else {

                if(responseRegistrarToken.code() == 401 || responseRegistrarToken.code() == 404){
                    Gson gson = new Gson();
                    Type response = new TypeToken<BeanWompiRegistrarTokenResponse>(){}.getType();
                    BeanWompiRegistrarTokenResponse ioResponse = gson.fromJson(
                            responseRegistrarToken.errorBody().charStream(), response);

                    errorMessage = ioResponse.getError().getReason();

                } else if(responseRegistrarToken.code() == 422){

                    Gson gson = new Gson();
                    Type response = new TypeToken<BeanWompiRegistrarTokenResponse>(){}.getType();
                    BeanWompiRegistrarTokenResponse ioResponse = gson.fromJson(
                            responseRegistrarToken.errorBody().charStream(), response);

                    // Each field that has validation messages is listed under its label, with
                    // every line preceded by \n\r; e.g. card_holder ["x"] with all other fields
                    // null gives "Verificar los siguientes puntos:\n\rNombre en la tarjeta:\n\r-
                    // x".
                    errorMessage  = "Verificar los siguientes puntos:";
                    if(ioResponse.getError().getMessages().getCard_holder() != null){
                        errorMessage  += "\n\r";
                        errorMessage  += "Nombre en la tarjeta:";
                        for(int i = 0; i < ioResponse.getError().getMessages().getCard_holder().length; i++){
                            errorMessage  += "\n\r";
                            errorMessage  += "- "+ioResponse.getError().getMessages().getCard_holder()[i];
                        }
                    }

                    if(ioResponse.getError().getMessages().getCvc() != null){
                        errorMessage  += "\n\r";
                        errorMessage  += "Cvc:";
                        for(int i = 0; i < ioResponse.getError().getMessages().getCvc().length; i++){
                            errorMessage  += "\n\r";
                            errorMessage  += "- "+ioResponse.getError().getMessages().getCvc()[i];
                        }
                    }

                    if(ioResponse.getError().getMessages().getExp_month() != null){
                        errorMessage  += "\n\r";
                        errorMessage  += "Mes:";
                        for(int i = 0; i < ioResponse.getError().getMessages().getExp_month().length; i++){
                            errorMessage  += "\n\r";
                            errorMessage  += "- "+ioResponse.getError().getMessages().getExp_month()[i];
                        }
                    }

                    if(ioResponse.getError().getMessages().getExp_year() != null){
                        errorMessage  += "\n\r";
                        errorMessage  += "Año:";
                        for(int i = 0; i < ioResponse.getError().getMessages().getExp_year().length; i++){
                            errorMessage  += "\n\r";
                            errorMessage  += "- "+ioResponse.getError().getMessages().getExp_year()[i];
                        }
                    }

                    if(ioResponse.getError().getMessages().getNumber() != null){
                        errorMessage  += "\n\r";
                        errorMessage  += "Número de tarjeta:";
                        for(int i = 0; i < ioResponse.getError().getMessages().getNumber().length; i++){
                            errorMessage  += "\n\r";
                            errorMessage  += "- "+ioResponse.getError().getMessages().getNumber()[i];
                        }
                    }

                } else if(responseRegistrarToken.code() == 403){

                    Gson gson = new Gson();
                    Type response = new TypeToken<BeanWompiRegistrarTokenResponse>(){}.getType();
                    BeanWompiRegistrarTokenResponse ioResponse = gson.fromJson(
                            responseRegistrarToken.errorBody().charStream(), response);

                    // For 403 the labelled reason is appended to whatever errorMessage already
                    // holds, and nothing is added when the body has no error object.
                    if(ioResponse.getError() != null){
                        errorMessage  += "\n\r";
                        errorMessage  += "Wompi:";
                        errorMessage  += "\n\r";
                        errorMessage  += "- "+ioResponse.getError().getReason();
                    }

                } else if(responseRegistrarToken.code() >= 500 ){
                    // Codes 500 and above get a fixed unavailability message without reading the
                    // body.
                    errorMessage = "Lo sentimos, pero el registro no está disponible.";
                } else {
                    errorMessage  = "Intente nuevamente";
                    // Remaining failure codes, such as 400, get the retry message, and their raw
                    // body is logged.
                    Log.e(getClass().getSimpleName(), "WompiCard.body:[ "+responseRegistrarToken.errorBody().string()+"]");
                }
                Log.e(getClass().getSimpleName(), "WompiCard.Error");
                Log.e(getClass().getSimpleName(), "WompiCard.code:[ "+responseRegistrarToken.code()+"]");
                Log.e(getClass().getSimpleName(), "WompiCard.message:[ "+responseRegistrarToken.message()+"]");

            }

        }catch(Exception e){
            // Any exception in either call, including failures while parsing an error body,
            // replaces the message with the retry text and falls through to return true.
            Log.e("Retrofit", "WompiCard.error exception"+ e.getMessage());
            e.printStackTrace();
            errorMessage  = "Intente nuevamente";
        }

        // Every path that does not store a card token ends here or at the acceptance-failure
        // return, and both report an error.
        return true;

    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        // False is the success case, because doInBackground returns false only after storing the
        // card token.
        if(!aBoolean){
            listener.subRegistrarTokenOkWompi(card);
        } else{
            listener.subRegistrarTokenErrorWompi(errorMessage);
        }
    }
}
