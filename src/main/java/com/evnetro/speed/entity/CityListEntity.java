/*
 * Models a three-level area tree, Province to City to County, where each node carries an areaId
 * and a name.
 */
package com.evnetro.speed.entity;

import java.io.Serializable;
import java.util.List;

public class CityListEntity  implements Serializable {

    public List<Province> data;

    public class Province {

        public String areaId;
        public String name;
        public List<City> citys;

        public class City {
            public String areaId;
            public String name;
            /**
             * This list holds County nodes, yet it is named citys like the province-level list, so
             * both levels read the same key.
             */
            public List<County> citys;

            public class County {
                public String areaId;
                public String name;
            }
        }
    }
}
