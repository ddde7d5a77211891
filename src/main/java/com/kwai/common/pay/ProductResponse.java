package com.kwai.common.pay;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK server's product list ("result" 1 is success): each product's id, name, price (fen) and
 * whether it is a subscription.
 */
public class ProductResponse {
    private int result;
    @SerializedName("error_msg")
    private String errorMsg;
    private List<Product> products = new ArrayList<>();

    public boolean isSuccess() {
        return result == 1;
    }

    public int getResult() {
        return result;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public List<Product> getProducts() {
        return products;
    }

    public static class Product {
        private String id;
        private String name;
        private int price;
        private boolean subscription;

        public String getName() {
            return name;
        }

        public int getPrice() {
            return price;
        }
    }
}
