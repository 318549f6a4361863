/*
 * Seeds sample data and exposes all carts to pages for one request. After construction, init
 * checks db.counts() and calls createdb when it returns zero or throws. It then fills ls from
 * getAll and prints the carts to standard output.
 */
package beans;

import entities.Cart;
import entities.OrderItem;
import entities.Product;

import java.util.HashSet;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.enterprise.context.RequestScoped;
import javax.inject.Named;

@Named
@RequestScoped
public class Bb {

	private List<Cart> ls;
	
	@EJB
	UseGraph db;

	public Bb() {
		
	}

	/**
	 * A failing count lands in the catch and seeds as well, so the data is created even when
	 * counts() throws.
	 */
	@PostConstruct
    public void init() {
        try {
            if (db.counts() == 0){
                createdb();
            }
        }
        catch (Exception e) {
            createdb();
        }
        ls = db.getAll();
        display(ls);
    }

	/**
	 * Prints each cart number, then one line per item, such as 2 x pc1000.
	 */
	public static void display(List<Cart> ls) {
		for (Cart c : ls) {
			System.out.println(c.getCartNumber());
			for (OrderItem oi : c.getItems()) {
				System.out.println(oi.getQuantity() + " x " + oi.getProduct().getName());
			}
		}
	}

	/**
	 * The products go to db.create before the carts that reference them, and o is reused for each
	 * cart.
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
	
	public List<Cart> getLs() {
		return ls;
	}

	public void setLs(List<Cart> ls) {
		this.ls = ls;
	}

}
