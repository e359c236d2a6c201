package pe.com.renlerel.bean;

/**
 * The card data that is posted to Wompi to get a card token.
 */
public class BeanWompiRegistrarTokenRequest {

    private String number;
    private String cvc;
    private String exp_month;
    private String exp_year;
    private String card_holder;

    public void setNumber(String number) {
        this.number = number;
    }

    public void setCvc(String cvc) {
        this.cvc = cvc;
    }

    public void setExp_month(String exp_month) {
        this.exp_month = exp_month;
    }

    public void setExp_year(String exp_year) {
        this.exp_year = exp_year;
    }

    public void setCard_holder(String card_holder) {
        this.card_holder = card_holder;
    }
}
