package app.theme;

import contract.ContractB;
import contract.ContractC;
import contract.ContractE;
import contract.ContractF;
import contract.ContractG;
import contract.ContractH;
import contract.ContractI;
import contract.ContractJ;
import contract.ContractK;
import contract.ContractM;
import contract.ContractN;
import contract.ContractP;
import contract.ContractQ;
import contract.ContractR;
import contract.ContractS;
import contract.ContractT;
import contract.ContractU;
import contract.ContractV;
import contract.ContractW;

// combines the contract interfaces below
public interface ResourceSet
   extends
      ContractP,    ContractQ,   ContractR,   ContractS,
      ContractT,    ContractU,   ContractV,   ContractW,
      ContractB,    ContractC,   ContractE,   ContractF,
      ContractG,    ContractH,   ContractI,   ContractJ,
      ContractK,    ContractM,   ContractN

{

}
