/*
 * Backs the product selection panel. queryEnterProduct builds product references from the beans
 * under /product.xml and returns false, which skips the panel, when none can be built. Each
 * reference takes its display name from the product service of the child installer named in its
 * bean. queryExitProduct keeps the user on the panel until at least one product in the control is
 * active. Only then does it push the selection into the control's product, feature and setup-type
 * state.
 */
package com.installshield.jprintsupervision2.event.dialog.swing;

import com.installshield.event.ISQueryContext;
import com.installshield.event.ui.ISDialogQueryContext;
import com.installshield.product.DynamicProductReference;
import com.installshield.product.service.product.ProductService;
import com.installshield.ui.controls.swing.SwingProductControl;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.util.LogUtils;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;

import java.util.Properties;
import java.util.Vector;

public  class PanelProduct
     {
       private static final String PRODUCT_CTRL_ID
      = "PRODUCT_SELECTION_CONTROL";
        public void queryEnterProduct(ISQueryContext ctx)
        {
                         DynamicProductReference[] products = null;
      try
      {
       products = readProductRefs( ctx.getServices());
      }
      catch( Exception e )
      {
       // A failed read counts as no products, so the panel is skipped rather than shown empty.
       products = new DynamicProductReference[0];
       LogUtils.getLog().logEvent( this, "err", e );
      }
     if( products.length <= 0)
       {
      ctx.setReturnValue( false );
     }
    }
   public void queryExitProduct(ISDialogQueryContext ctx)
      {
      SwingProductControl productControl
     = (SwingProductControl) ctx.getISPanel().getControl( PRODUCT_CTRL_ID );

      // are any products active?
      DynamicProductReference[] prodRefs = productControl.getProducts();
      // The returned panels are not used here.
      productControl.getInstallationTypePanels();
      boolean anyActive = false;
      int i=0;
      // Stops at the first active product; later ones are not checked.
      while( !anyActive && i<prodRefs.length )
      {
       anyActive = prodRefs[i].isActive();
       i++;
      }

      if( !anyActive )
      {
       // no products are selected
       ctx.getWizardUI().displayUserMessage( ctx.resolveString( ctx.getWizard().getTitle() ),
            LocalizedStringResolver.resolve("com.installshield.product.i18n.ProductResources",  "ProductPanel.selectionRequired" ), 4);
       // Returning false keeps the user on the panel after the message.
       ctx.setReturnValue( false );
      }
      else
      {
      // process active-states only if a product is active
      productControl.updateProductActiveStates();
      productControl.updateProductFeatureStates();
      productControl.createSetupTypeRefSequence();
      ctx.setReturnValue( true);
      }

  }
     private DynamicProductReference[] readProductRefs( WizardServices ctx )
    throws ServiceException
{
      Vector refsVector = new Vector();
 ProductService productService
  = (ProductService) ctx.getService("productService" );

  // Only beanId, installer and active are requested for each child bean; displayName is added
  // below.
  Properties props[] = productService.getProductBeanChildren(
   "/product.xml",
   null,
   new String[] {
    "beanId",
    "installer",
    "active" },
   null );

 for( int i=0; i<props.length; i++ )
 {
  String installer = (String) props[i].get("installer" );

  // A bean without an installer is logged as a warning and skipped; a lookup failure for one bean
  // is logged and the loop moves to the next.
  if( installer != null )
  {
   try
   {
     // get the product displayName property
     ProductService childService
      = (ProductService) ctx.getWizardServices(installer).getService(
        "productService" );

     String displayName
     = (String) childService.getProductBeanProperty(
       "/product.xml", null, "displayName" );
     props[i].put( "displayName", displayName );
     refsVector.addElement( props[i] );
   }
   catch( ServiceException e )
   {
    // just log the exception and try next beanId
    LogUtils.getLog().logEvent( this, "err", e );
   }
  }
  else
  {
   LogUtils.getLog().logEvent( this, "wrn",
"Could not find property \"installer\" in bean " +
props[i].get( "beanId" ) +
" -- unable to display product reference" );
  }
 }
 if( refsVector.size() > 0 )
 {
  DynamicProductReference[] prodRefs = new DynamicProductReference[ refsVector.size() ];
  for( int i=0; i<prodRefs.length; i++)
  {
   Properties refProps= (Properties) refsVector.elementAt(i);
   prodRefs[i] = new DynamicProductReference();
   prodRefs[i].setBeanId( refProps.getProperty( "beanId", ""));
   prodRefs[i].setDisplayName( refProps.getProperty( "displayName", ""));
   prodRefs[i].setInstaller( refProps.getProperty( "installer",""));
         try
         {
    // active must come back as a Boolean; if it is absent or of another type, the unboxing or cast
    // throws and the product starts inactive.
    prodRefs[i].setActive( ((Boolean) refProps.get( "active" )).booleanValue());
   }
   catch (Exception e)
   {
    prodRefs[i].setActive( false);
    LogUtils.getLog().logEvent( this, "err", e );
   }
  }

  return prodRefs;
 }
 // No usable bean yields an empty array, which queryEnterProduct treats as no products.
 return new DynamicProductReference[0];
}
}
