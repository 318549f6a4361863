/*
 * Seeds the same sample data as Bb, but from a page action rather than at construction, and then
 * navigates to the display page.
 */
package beans;

import entities.Cart;
import entities.OrderItem;
import entities.Product;

import java.util.HashSet;

import javax.ejb.EJB;
import javax.enterprise.context.RequestScoped;
import javax.inject.Named;

@Named
@RequestScoped
public class Init {
	private boolean flag = false;
	private String message;

	@EJB
	UseGraph db;

	public Init() {
		
	}

	/**
	 * Seeds only when db.counts() is zero or throws, so a repeat call adds nothing while the count
	 * succeeds. It returns disp.xhtml as the navigation outcome every time.
	 */
	public String create() {
        try {
            if (db.counts() == 0){
                createdb();
            }
        }
        catch (Exception e) {
            createdb();
        }

        return "disp.xhtml";
    }

	
	/**
	 * Creates three products, then carts c1, c2 and c3 with two, three and two items. Each item is
	 * built with its cart before setItems links the set back to that cart.
	 */
	public void createdb() {
		Product p1 = new Product ("pc1000");
		db.create(p1);
		Product p2 = new Product ("pc2000");
		db.create(p2);
		Product p3 = new Product ("pc3000");
		db.create(p3);

		Cart o = new Cart("c1", null);
		HashSet<OrderItem> loi = new HashSet<>();
		loi.add(new OrderItem(2, p1, o));
		loi.add(new OrderItem(3, p2, o));
		o.setItems(loi);
		db.create(o);

		o = new Cart("c2", null);
		loi = new HashSet<>();
		loi.add(new OrderItem(5, p1, o));
		loi.add(new OrderItem(7, p2, o));
		loi.add(new OrderItem(8, p3, o));
		o.setItems(loi);
		db.create(o);

		o = new Cart("c3", null);
		loi = new HashSet<>();
		loi.add(new OrderItem(2, p2, o));
		loi.add(new OrderItem(1, p3, o));
		o.setItems(loi);
		db.create(o);
	}

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

}
