/*
 * Describes the same Province, City and County tree as CityListEntity, with identical public
 * fields.
 */
package com.evnetro.speed.entity;

import java.io.Serializable;
import java.util.List;

public class CityListInfo implements Serializable {


    public List<Province> data;

    public class Province {

        public String areaId;
        public String name;

        public List<City> citys;

        public class City {

            public String areaId;
            public String name;

            /**
             * Holds County entries despite the name citys; the nested classes are non-static, so
             * each one needs an enclosing instance.
             */
            public List<County> citys;

            public class County {

                public String areaId;
                public String name;

            }
        }

    }
}
