/*
 * Carries a list of ObjsBean brand entries beside the BaseBean status fields; each entry holds
 * logo, brand1Py, brand1 and id strings and a list of FactoriesBean, each of which pairs a brand2
 * string with a list of factoryItems strings.
 */
package yljy.zkwl.com.lly_new.Model;

import java.util.ArrayList;
import java.util.List;

public class CarBrandBean extends BaseBean{
    /**
     * Initialized to an empty ArrayList, so getObjs returns a usable list on a fresh bean; only
     * setObjs(null) can make it null.
     */
    private List<ObjsBean> objs = new ArrayList<>();

    public List<ObjsBean> getObjs() {
        return objs;
    }

    /**
     * Replaces the list reference without copying, so the default empty list is dropped.
     */
    public void setObjs(List<ObjsBean> objs) {
        this.objs = objs;
    }

    public static class ObjsBean {

        private String logo;


        private String brand1Py;

        private String brand1;
        private String id;
        /**
         * Unlike objs, factories has no initializer and is null until setFactories runs.
         */
        private List<FactoriesBean> factories;

        public String getBrand1Py() {
            return brand1Py;
        }

        public void setBrand1Py(String brand1Py) {
            this.brand1Py = brand1Py;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }


        public String getBrand1() {
            return brand1;
        }

        public void setBrand1(String brand1) {
            this.brand1 = brand1;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public List<FactoriesBean> getFactories() {
            return factories;
        }

        public void setFactories(List<FactoriesBean> factories) {
            this.factories = factories;
        }

        public static class FactoriesBean {
            private String brand2;
            private List<String> factoryItems;

            public String getBrand2() {
                return brand2;
            }

            public void setBrand2(String brand2) {
                this.brand2 = brand2;
            }

            public List<String> getFactoryItems() {
                return factoryItems;
            }

            public void setFactoryItems(List<String> factoryItems) {
                this.factoryItems = factoryItems;
            }
        }
    }
}
